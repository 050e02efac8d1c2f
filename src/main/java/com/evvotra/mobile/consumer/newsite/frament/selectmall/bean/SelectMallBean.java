/*
 * Holds the select-mall reply: one DataBean with a banner list and a list of titled sections, each
 * section holding rows of name, picture and price. Only BannerBean can be written to a Parcel, so
 * banners alone can travel in an Intent or Bundle; sections and rows cannot. Lists are stored by
 * reference and stay null until set.
 */
package com.evvotra.mobile.consumer.newsite.frament.selectmall.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Response of /api/portal/noa/boss/mall
 */
public class SelectMallBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BannerBean> banner;
        private List<DataListBean> dataList;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public static class BannerBean implements Parcelable {
            private String name;
            private String picture;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            /**
             * Android rebuilds a BannerBean from a Parcel through this static CREATOR; without it,
             * reading a parcelled banner fails.
             */
            public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
                @Override
                public BannerBean createFromParcel(Parcel in) {
                    return new BannerBean(in);
                }

                @Override
                public BannerBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size, which the platform then
                    // fills.
                    return new BannerBean[size];
                }
            };

            /**
             * Public no-argument constructor, used to build a banner outside of parceling.
             */
            public BannerBean() {
            }

            /**
             * Reads in the same order writeToParcel writes, name then picture. Swapping either
             * side would put the picture into name.
             */
            protected BannerBean(Parcel in) {
                name = in.readString();
                picture = in.readString();
            }

            @Override
            public int describeContents() {
                // 0 because the banner holds only strings and no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(picture);
            }
        }

        public static class DataListBean {
            private List<ListBean> list;
            private String title;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public static class ListBean {
                private String name;
                private String picture;
                /**
                 * A row with no price reads 0.0, so a zero price and a missing one look the same.
                 */
                private double price;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPicture() {
                    return picture;
                }

                public void setPicture(String picture) {
                    this.picture = picture;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }
            }
        }
    }
}

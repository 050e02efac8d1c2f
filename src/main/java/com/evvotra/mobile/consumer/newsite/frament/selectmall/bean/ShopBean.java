/*
 * Holds a list of goods entries, each with a media type, name, picture, praise count, praise flag
 * and price, read and written through plain getters and setters. Every numeric field is a
 * primitive, so an absent value reads 0.
 */
package com.evvotra.mobile.consumer.newsite.frament.selectmall.bean;

import java.util.List;

/**
 * Response of /api/portal/noa/boss/mall/goods/
 */
public class ShopBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int mediaType;
        private String name;
        private String picture;
        /**
         * Nothing ties praiseCount to praiseFlag; changing one does not update the other.
         */
        private int praiseCount;
        /**
         * praiseFlag is an int, not a boolean, and nothing here limits its range.
         */
        private int praiseFlag;
        private double price;

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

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

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getPraiseFlag() {
            return praiseFlag;
        }

        public void setPraiseFlag(int praiseFlag) {
            this.praiseFlag = praiseFlag;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}

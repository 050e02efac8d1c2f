/*
 * Holds the parsed channel page payload as plain mutable objects with no logic of their own. The
 * top object has data, which holds a banner list and a county list, and each county carries its
 * own list of child areas. Callers read it top-down: data, then banner or county, then children.
 * Every reference on that path stays null until its setter runs, so each level needs a null check.
 * Setters keep the given list reference without copying, and getters return that same reference,
 * so changes a caller makes to a returned list show up in this object.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /api/portal/noa/channel
 */
public class ChannelBannerBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the two lists. Either can be null independently of the other, and an empty list and a
     * null one are different states that callers have to handle separately.
     */
    public static class DataBean {
        private List<BannerBean> banner;
        private List<CountyBean> county;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<CountyBean> getCounty() {
            return county;
        }

        public void setCounty(List<CountyBean> county) {
            this.county = county;
        }

        /**
         * This is the only Serializable type here. With no serialVersionUID declared, the JVM
         * derives one from the class shape, so adding or renaming a field makes earlier serialized
         * forms unreadable. The outer types and CountyBean are not Serializable, so only a banner
         * on its own can go through Java serialization.
         */
        public static class BannerBean implements Serializable {
            private String name;
            private String picture;
            /**
             * targetType and targetValue are two free strings with no check between them here, so
             * any pairing of the two is up to the code that reads them.
             */
            private String targetType;
            private String targetValue;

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

            public String getTargetType() {
                return targetType;
            }

            public void setTargetType(String targetType) {
                this.targetType = targetType;
            }

            public String getTargetValue() {
                return targetValue;
            }

            public void setTargetValue(String targetValue) {
                this.targetValue = targetValue;
            }
        }

        /**
         * A two-level area entry. children is a list of ChildrenBean, not of further CountyBean,
         * so the nesting stops at two levels.
         */
        public static class CountyBean {
            private int areaId;
            private List<ChildrenBean> children;
            private String name;
            private String type;
            /**
             * enable and select are primitives, so a value that was never set reads as false
             * rather than null. The flags of a county and of its children are set separately, with
             * no link kept between them.
             */
            private boolean enable;
            private boolean select;

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public static class ChildrenBean {
                private int areaId;
                private String name;
                private boolean enable;
                private boolean select;

                public int getAreaId() {
                    return areaId;
                }

                public void setAreaId(int areaId) {
                    this.areaId = areaId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public boolean isEnable() {
                    return enable;
                }

                public void setEnable(boolean enable) {
                    this.enable = enable;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}

/*
 * Holds the channel filter payload as plain mutable objects. data carries a category list and a
 * filterData list, and each filter group carries its own list of selectable children. Nothing ties
 * a category to a filter group here, and the two lists are set and read separately. Lists stay
 * null until set, and getters hand back the stored reference.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/portal/noa/channel/filter_data/v2
 */
public class ChannelFilterBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CategoryBean> category;
        private List<FilterDataBean> filterData;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        public List<FilterDataBean> getFilterData() {
            return filterData;
        }

        public void setFilterData(List<FilterDataBean> filterData) {
            this.filterData = filterData;
        }

        public static class CategoryBean {
            /**
             * extId and filterId are long here, while ChildrenBean.filterId is an int. Comparing
             * the two widens the int, so an int 7 equals a long 7.
             */
            private long extId;
            private long filterId;
            private String name;
            private String picture;

            public long getExtId() {
                return extId;
            }

            public void setExtId(long extId) {
                this.extId = extId;
            }

            public long getFilterId() {
                return filterId;
            }

            public void setFilterId(long filterId) {
                this.filterId = filterId;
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
        }

        public static class FilterDataBean {
            private List<ChildrenBean> children;
            private String name;
            private String type;
            /**
             * show is a primitive boolean, so a group whose value was never set reads as false.
             */
            private boolean show;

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

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            /**
             * select is a primitive and starts false, and nothing here limits how many children of
             * one group are selected at once.
             */
            public static class ChildrenBean {
                /**
                 * Storing a long filterId into this int needs a cast, which keeps only the low 32
                 * bits, so a value above 2147483647 would wrap.
                 */
                private int filterId;
                private String name;
                private boolean select;

                public int getFilterId() {
                    return filterId;
                }

                public void setFilterId(int filterId) {
                    this.filterId = filterId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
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

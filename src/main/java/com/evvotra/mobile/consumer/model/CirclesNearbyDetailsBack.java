/*
 * Describes one circle and a page of its members: the top object wraps a DataBean of text fields
 * plus a PageInfoBean, which holds the member list and a total. Every member is a plain field
 * accessor with no logic, so null checks at each level (data, pageInfo, list) are up to callers.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/portal/na/circle/
 */
public class CirclesNearbyDetailsBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String circleLeader;
        private String describe;
        private String industryName;
        private String name;
        /**
         * Null when the page block is absent; getPageInfo().getList() then throws
         * NullPointerException, so check each level.
         */
        private PageInfoBean pageInfo;
        /**
         * pictures and qr are held as raw strings; no splitting or URL handling happens in this
         * class.
         */
        private String pictures;
        private String qr;
        private String remarks;

        public String getCircleLeader() {
            return circleLeader;
        }

        public void setCircleLeader(String circleLeader) {
            this.circleLeader = circleLeader;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public void setPageInfo(PageInfoBean pageInfo) {
            this.pageInfo = pageInfo;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getQr() {
            return qr;
        }

        public void setQr(String qr) {
            this.qr = qr;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public static class PageInfoBean {
            private List<ListBean> list;
            /**
             * total is a primitive int that nothing here ties to list.size(): a list of 10 entries
             * can sit beside a total of 57, and an unset total reads as 0 rather than null.
             */
            private int total;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * One circle member, shown as an avatar (pictures = avatar URL, as in
             * CircleDetails.DataBean.sellerCircleMembersBean).
             */
            public static class ListBean {
                private String pictures;

                public String getPictures() {
                    return pictures;
                }

                public void setPictures(String pictures) {
                    this.pictures = pictures;
                }
            }
        }
    }
}

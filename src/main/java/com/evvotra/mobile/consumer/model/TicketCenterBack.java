/*
 * Holds a coupon list: DataBean carries a tips text and a list of ListBean coupons, and each
 * coupon may carry a ShareInfoObject with link, picture, resume and title for sharing. The classes
 * only store values. One shape serves both list sources, so fields a source omits keep their Java
 * defaults: boxed fields stay null and primitive ones read 0. Callers must null-check boxed values
 * before unboxing.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/portal/noa/boss/coupon/list
 * Response of /api/portal/noa/coupon/list/V2
 */
public class TicketCenterBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Returned as the stored reference, so changes made through getList() alter this bean.
         */
        private List<ListBean> list;
        /**
         * tips is stored apart from the list; neither getter depends on the other.
         */
        private String tips;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public static class ListBean {
            /**
             * Unlike every other field in ListBean, couponName is public, so it can be read or
             * written directly as well as through its getter and setter.
             */
            public String couponName;
            private String address;
            /**
             * Boxed Long: an absent id stays null, and passing getCouponId() where a long is
             * expected then throws NullPointerException.
             */
            private Long couponId;
            /**
             * enableSku is a boxed Integer and may be null; its values are not interpreted in this
             * class.
             */
            private Integer enableSku;
            /**
             * startTime and endTime are raw long values; nothing here checks their order.
             */
            private long endTime;
            /**
             * faceValue, limitAmount and price are separate amounts; price is boxed and may be
             * null, while the other two read 0.0 when absent.
             */
            private double faceValue;
            /**
             * futureCommission and rangeShareCommission stay as text, while shareCommission is a
             * double; no conversion between them happens here.
             */
            private String futureCommission;
            private double limitAmount;
            private String picture;
            private Double price;
            private String rangeShareCommission;
            private int saleCount;
            /**
             * sellerId is primitive, so an absent seller reads as 0.
             */
            private long sellerId;
            private String sellerName;
            /**
             * Boxed Integer, may be null; not interpreted here.
             */
            private Integer sgin;
            private double shareCommission;
            /**
             * Null when the coupon has no share data; read its fields only after a null check.
             */
            private ShareInfoObject shareInfo;
            private long startTime;
            /**
             * storage and saleCount are plain counts; no relation between them is enforced.
             */
            private int storage;
            /**
             * type is free text; no set of allowed values is defined in this class.
             */
            private String type;

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public Long getCouponId() {
                return couponId;
            }

            public void setCouponId(Long couponId) {
                this.couponId = couponId;
            }

            public Integer getEnableSku() {
                return enableSku;
            }

            public void setEnableSku(Integer enableSku) {
                this.enableSku = enableSku;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public double getFaceValue() {
                return faceValue;
            }

            public void setFaceValue(double faceValue) {
                this.faceValue = faceValue;
            }

            public String getFutureCommission() {
                return futureCommission;
            }

            public void setFutureCommission(String futureCommission) {
                this.futureCommission = futureCommission;
            }

            public double getLimitAmount() {
                return limitAmount;
            }

            public void setLimitAmount(double limitAmount) {
                this.limitAmount = limitAmount;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public Double getPrice() {
                return price;
            }

            public void setPrice(Double price) {
                this.price = price;
            }

            public String getRangeShareCommission() {
                return rangeShareCommission;
            }

            public void setRangeShareCommission(String rangeShareCommission) {
                this.rangeShareCommission = rangeShareCommission;
            }

            public int getSaleCount() {
                return saleCount;
            }

            public void setSaleCount(int saleCount) {
                this.saleCount = saleCount;
            }

            public long getSellerId() {
                return sellerId;
            }

            public void setSellerId(long sellerId) {
                this.sellerId = sellerId;
            }

            public String getSellerName() {
                return sellerName;
            }

            public void setSellerName(String sellerName) {
                this.sellerName = sellerName;
            }

            public Integer getSgin() {
                return sgin;
            }

            public void setSgin(Integer sgin) {
                this.sgin = sgin;
            }

            public double getShareCommission() {
                return shareCommission;
            }

            public void setShareCommission(double shareCommission) {
                this.shareCommission = shareCommission;
            }

            public ShareInfoObject getShareInfo() {
                return shareInfo;
            }

            public void setShareInfo(ShareInfoObject shareInfo) {
                this.shareInfo = shareInfo;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public int getStorage() {
                return storage;
            }

            public void setStorage(int storage) {
                this.storage = storage;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Only the four share fields; nothing here requires any of them, so each can be null.
             */
            public static class ShareInfoObject {
                private String link;
                private String picture;
                private String resume;
                private String title;

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public String getPicture() {
                    return picture;
                }

                public void setPicture(String picture) {
                    this.picture = picture;
                }

                public String getResume() {
                    return resume;
                }

                public void setResume(String resume) {
                    this.resume = resume;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}

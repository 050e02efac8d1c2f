/*
 * Models a nested payload as plain mutable holders: a top-level object wraps one DataBean, which
 * carries a list of ListBean entries and a count, and each entry may carry its own
 * ShareInfoObject. Every method only reads or assigns one field, so there is no validation,
 * defaulting or shared state, and whatever fills these objects decides their content. Boxed fields
 * (Integer, Long, Double) stay null when unset, while primitive fields fall back to 0 or 0.0, so
 * callers must null-check the boxed ones before unboxing them.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/user/na/member/circle
 */
public class CirclesNearbyBack {
    /**
     * Null until setData is called, and getData returns it as is, so callers reaching for
     * getData().getList() must check both levels for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * getList hands back this same list instance, not a copy, so a change a caller makes to it
         * is seen by every later reader of this DataBean.
         */
        private List<ListBean> list;
        /**
         * Boxed, so an unset count reads as null; assigning it to an int, as in int n =
         * getNewCouponCount(), throws NullPointerException in that case.
         */
        private Integer newCouponCount;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public Integer getNewCouponCount() {
            return newCouponCount;
        }

        public void setNewCouponCount(Integer newCouponCount) {
            this.newCouponCount = newCouponCount;
        }

        /**
         * One entry of the list, holding coupon, seller and time data side by side with no logic
         * linking the fields.
         */
        public static class ListBean {
            private String avatar;
            /**
             * couponId is a boxed Long while id, memberId and sellerId are primitive longs: an
             * absent couponId stays null, but an absent id reads as 0 and cannot be told apart
             * from a real 0.
             */
            private Long couponId;
            private String couponName;
            /**
             * enableSku is a boxed Integer and may be null; this class does not map it to a
             * boolean or check its range.
             */
            private Integer enableSku;
            /**
             * startTime, endTime and time are plain longs with no unit or zone fixed by this
             * class; unset, each reads as 0, and nothing checks that startTime comes before
             * endTime.
             */
            private long endTime;
            /**
             * faceValue and shareCommission are doubles, so decimal amounts such as 0.1 are held
             * only approximately; futureCommission and rangeShareCommission are kept as text and
             * are never parsed here.
             */
            private double faceValue;
            private String futureCommission;
            private long id;
            private long memberId;
            private String pics;
            /**
             * price is a boxed Double, unlike faceValue, so it can be null and arithmetic on
             * getPrice() needs a null check first.
             */
            private Double price;
            private String rangeShareCommission;
            private long sellerId;
            private String sellerName;
            /**
             * Held as a boxed Integer, so it may be null; nothing here restricts its values.
             */
            private Integer sgin;
            private double shareCommission;
            /**
             * Each entry can carry its own share data; it is null when absent, so read its fields
             * only after checking.
             */
            private ShareInfoObject shareInfo;
            private long startTime;
            private long time;
            private String title;
            private String type;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public Long getCouponId() {
                return couponId;
            }

            public void setCouponId(Long couponId) {
                this.couponId = couponId;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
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

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getMemberId() {
                return memberId;
            }

            public void setMemberId(long memberId) {
                this.memberId = memberId;
            }

            public String getPics() {
                return pics;
            }

            public void setPics(String pics) {
                this.pics = pics;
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

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Four text fields with no defaults. This is a separate type from the share classes in
             * MyShopBack even though the fields match, so values must be copied field by field to
             * move between them.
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

/*
 * Describes one activity and the coupons it hands out. The outer class wraps a DataBean with the
 * activity id and name, the seller, a price, two integer flags and a list of
 * ReceiveCouponResponsesBean coupon entries. All three levels implement Serializable, so the whole
 * tree can be written as one object, provided the List held in DataBean is itself a serializable
 * implementation. Every member is a plain getter and setter pair with no checks or conversions.
 * Boxed fields (paySign, price, sign) can be null when unset, while the primitive ones default to
 * 0.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /api/portal/na/coupon/activity/industryunion?activityId=
 */
public class ActicityTicketBack implements Serializable {
    /**
     * Null until set; because it is a field of a Serializable class, its type must also be
     * Serializable, which DataBean is.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private long activityId;
        private String activityName;
        /**
         * paySign and sign are Integer, so an unset value is null, and comparing getSign() == 1
         * unboxes it and throws NullPointerException in that case.
         */
        private Integer paySign;
        /**
         * Boxed Double, so the activity price can be absent (null), unlike the coupon-level price,
         * which is a primitive double.
         */
        private Double price;
        /**
         * Serialized along with DataBean; a null list is allowed, and its elements are
         * ReceiveCouponResponsesBean, which are Serializable, so the tree stays serializable.
         */
        private List<ReceiveCouponResponsesBean> receiveCouponResponses;
        /**
         * Primitive long, so a missing seller id reads as 0.
         */
        private long sellerId;
        private String sellerName;
        private Integer sign;

        public long getActivityId() {
            return activityId;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public Integer getPaySign() {
            return paySign;
        }

        public void setPaySign(Integer paySign) {
            this.paySign = paySign;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public List<ReceiveCouponResponsesBean> getReceiveCouponResponses() {
            return receiveCouponResponses;
        }

        public void setReceiveCouponResponses(List<ReceiveCouponResponsesBean> receiveCouponResponses) {
            this.receiveCouponResponses = receiveCouponResponses;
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

        public Integer getSign() {
            return sign;
        }

        public void setSign(Integer sign) {
            this.sign = sign;
        }

        /**
         * One coupon of the activity; it implements Serializable because it is reached through the
         * list in the serialized DataBean.
         */
        public static class ReceiveCouponResponsesBean implements Serializable {
            private String address;
            /**
             * Primitive long here, so a missing id reads as 0 rather than the null a Long would
             * hold.
             */
            private long couponId;
            private String couponName;
            /**
             * startTime and endTime are primitive longs, so an unset window reads as 0 to 0, and
             * this class does not fix their unit.
             */
            private long endTime;
            private double faceValue;
            /**
             * Numeric here (double), unlike the text limitAmount in ActivityBean, so an unset
             * limit reads as 0.0.
             */
            private double limitAmount;
            private double marketPrice;
            private int mutiCount;
            private String mutiUnit;
            private String picture;
            private double price;
            private int saleCount;
            private String sellerName;
            private long startTime;
            private String type;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public long getCouponId() {
                return couponId;
            }

            public void setCouponId(long couponId) {
                this.couponId = couponId;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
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

            public double getLimitAmount() {
                return limitAmount;
            }

            public void setLimitAmount(double limitAmount) {
                this.limitAmount = limitAmount;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public int getMutiCount() {
                return mutiCount;
            }

            public void setMutiCount(int mutiCount) {
                this.mutiCount = mutiCount;
            }

            public String getMutiUnit() {
                return mutiUnit;
            }

            public void setMutiUnit(String mutiUnit) {
                this.mutiUnit = mutiUnit;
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

            public int getSaleCount() {
                return saleCount;
            }

            public void setSaleCount(int saleCount) {
                this.saleCount = saleCount;
            }

            public String getSellerName() {
                return sellerName;
            }

            public void setSellerName(String sellerName) {
                this.sellerName = sellerName;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}

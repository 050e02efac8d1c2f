/*
 * Holds the result of a usable-coupon lookup. data carries one coupon's id, couponOrderId and
 * faceValue, all primitives stored as set.
 */
package com.evvotra.mobile.consumer.model;

/**
 * Response of /api/portal/na/coupon/search/usable/coupon
 * Response of /api/portal/na/coupon/search/usable/coupon?
 */
public class QueryUseableCouponBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Because id, couponOrderId and faceValue are primitives, an unfilled object reads 0, 0 and
     * 0.0, which looks the same as a coupon worth zero. A null getData() is the only presence test
     * this class offers.
     */
    public static class DataBean {
        private long couponOrderId;
        private double faceValue;
        private long id;

        public long getCouponOrderId() {
            return couponOrderId;
        }

        public void setCouponOrderId(long couponOrderId) {
            this.couponOrderId = couponOrderId;
        }

        public double getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(double faceValue) {
            this.faceValue = faceValue;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}

/*
 * Holds the coupon list for the picker as plain mutable entries, each with a validity window,
 * amounts, a usability state and a checked flag. Nothing here enforces that only one entry is
 * checked. Calling setChecked on one entry leaves the others as they were, so a caller picking a
 * coupon has to clear the rest.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Coupons offered by the coupon picker; checked marks the chosen one. id and couponOrderId are
 * what the picker hands back to the order screen.
 */
public class ChooseCouponBack {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private long id;
        private long couponOrderId;
        /**
         * enableUse is an int rather than a boolean, and unusableCause is a separate string; no
         * check here keeps the two consistent.
         */
        private int enableUse;
        /**
         * startTime and endTime are raw longs with no check that start comes before end, and both
         * read 0 when unset.
         */
        private long endTime;
        /**
         * faceValue and limitAmount are doubles, so comparing an order total against limitAmount
         * can be thrown off by binary rounding: 0.1 + 0.2 is 0.30000000000000004.
         */
        private double faceValue;
        private double limitAmount;
        private String name;
        private long startTime;
        private String unusableCause;
        private boolean checked;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getCouponOrderId() {
            return couponOrderId;
        }

        public void setCouponOrderId(long couponOrderId) {
            this.couponOrderId = couponOrderId;
        }

        public int getEnableUse() {
            return enableUse;
        }

        public void setEnableUse(int enableUse) {
            this.enableUse = enableUse;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getUnusableCause() {
            return unusableCause;
        }

        public void setUnusableCause(String unusableCause) {
            this.unusableCause = unusableCause;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

/*
 * Holds a list of coupon entries, each with a coupon name, face value, picture, seller name and
 * type. Access is only through plain getters and setters, and there is no logic.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/portal/na/coupon/activity/invite/member?activityId=
 */
public class InviteNewActivitiesMode {
    /**
     * Null until setData is called; getData returns this same instance rather than a copy, so
     * edits through it reach every holder of this object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String couponName;
        /**
         * Primitive double, so an absent face value reads as 0.0 and decimals are approximate.
         */
        private double faceValue;
        private String picture;
        private String sellerName;
        /**
         * type is free text here; no set of allowed values is enforced.
         */
        private String type;

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public double getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(double faceValue) {
            this.faceValue = faceValue;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

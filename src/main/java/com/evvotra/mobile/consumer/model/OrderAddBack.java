/*
 * Holds the response of the order-creation, pay-continuation and coupon-order calls. It is an
 * outer wrapper with one data object whose strings carry the fields of a WeChat-style app payment
 * request (appid, partnerid, prepayid, noncestr, timestamp, package, sign) plus a code. Callers
 * reach these through getData() and then the nested bean's getters. Nothing is computed or checked
 * here, so every value is handed on exactly as it was set.
 */
package com.evvotra.mobile.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response of /api/portal/na/order/add
 * Response of /api/portal/na/order/continue/pay
 * Response of /api/portal/na/order/coupon/add
 */
public class OrderAddBack {
    /**
     * Null until set, so callers must check it before reading any payment field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, timestamp included, so no number conversion happens in this class,
     * and each getter returns null until its field is set.
     */
    public static class DataBean {
        private String appid;
        private String code;
        private String noncestr;
        /**
         * WeChat pay field "package" (a Java keyword, hence the name).
         */
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}

/*
 * Holds one page of coupon entries in three nested levels. ActivityBean wraps a DataBean, which
 * carries the entry list and a total count. Each ListBean is one coupon with its prices,
 * commissions, counts and time window. Every field is reached only through its plain getter and
 * setter, and no method checks or converts a value. Boxed fields (couponId, total, marketPrice,
 * perCapital) stay null when never set, while primitive fields read as 0 or 0.0, so callers must
 * check the boxed ones before unboxing.
 */
package com.evvotra.mobile.consumer.home.bean;

import java.util.List;

/**
 * Response of /api/portal/na/coupon/activity/invite/all?
 */
public class ActivityBean {
    /**
     * Null until set, so a caller reaching data.list must check both the outer and inner level,
     * since either can be absent.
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
         * May be null or empty, and nothing here keeps its size in step with total.
         */
        private List<ListBean> list;
        /**
         * Integer, not int, so an unset total reads as null, and assigning getTotal() to an int
         * then throws NullPointerException.
         */
        private Integer total;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public static class ListBean {
            /**
             * Boxed Long, so an absent id stays null; for example, long id = getCouponId() throws
             * NullPointerException in that case.
             */
            private Long couponId;
            private String couponName;
            private String describe;
            /**
             * endTime and startTime are primitive longs, so a missing value reads as 0 rather than
             * null, and this class does not fix their unit.
             */
            private long endTime;
            private double faceValue;
            private double futureCommission;
            /**
             * Kept as text, unlike the numeric amounts beside it, so any arithmetic on it needs
             * parsing first.
             */
            private String limitAmount;
            /**
             * Boxed Double, so it may be null, unlike price, which defaults to 0.0 when unset.
             */
            private Double marketPrice;
            private int mutiCount;
            private String mutiUnit;
            /**
             * Integer, so it is null when unset, and unboxing it then throws NullPointerException.
             */
            private Integer perCapital;
            private String picture;
            private double price;
            private int saleCount;
            private String sellerName;
            private double shareCommission;
            private long startTime;
            private String type;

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

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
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

            public double getFutureCommission() {
                return futureCommission;
            }

            public void setFutureCommission(double futureCommission) {
                this.futureCommission = futureCommission;
            }

            public String getLimitAmount() {
                return limitAmount;
            }

            public void setLimitAmount(String limitAmount) {
                this.limitAmount = limitAmount;
            }

            public Double getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(Double marketPrice) {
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

            public Integer getPerCapital() {
                return perCapital;
            }

            public void setPerCapital(Integer perCapital) {
                this.perCapital = perCapital;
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

            public double getShareCommission() {
                return shareCommission;
            }

            public void setShareCommission(double shareCommission) {
                this.shareCommission = shareCommission;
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

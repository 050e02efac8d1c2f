/*
 * Models a list of coupon entries inside a DataBean inside a top-level wrapper, with one getter
 * and setter per field and no computed values. Counts such as mutiCount, mutiUsedCount and
 * remnantCount are stored as set and never checked against each other, so a caller that derives a
 * figure from them must do the arithmetic and guard against inconsistent data itself. Boxed
 * Integer fields may be null, while primitive fields default to 0.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/portal/na/boss/coupon/search/coupon/manager?
 * Response of /api/portal/na/coupon/search/coupon/manager?
 */
public class MyCouponBack {
    /**
     * Returned directly by getData, as the list is by getList; callers must null-check both before
     * iterating.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * code is kept as an opaque string with no format check.
             */
            private String code;
            /**
             * couponId here is a primitive long, unlike the boxed Long couponId in
             * CirclesNearbyBack and MyShopBack, so a missing value reads as 0, not null.
             */
            private long couponId;
            /**
             * startTime and endTime are primitive longs with no unit fixed here; periodOfValidity
             * is a separate string, and nothing keeps it in step with them.
             */
            private long endTime;
            private double faceValue;
            private long id;
            /**
             * jumpSgin and sgin are independent boxed Integers, and either may be null.
             */
            private Integer jumpSgin;
            /**
             * mutiCount and mutiUsedCount are plain ints with no bounds: with 5 and 2, a caller
             * computing 5 - 2 gets 3, but nothing prevents mutiUsedCount from exceeding mutiCount
             * or from disagreeing with remnantCount.
             */
            private int mutiCount;
            private int mutiUsedCount;
            private String name;
            private String periodOfValidity;
            private String pic;
            /**
             * refundMoney is a primitive double: 0.0 when absent, and decimal amounts are
             * approximate.
             */
            private double refundMoney;
            /**
             * remnantCount is stored on its own and is not computed from the two muti counts.
             */
            private int remnantCount;
            private long sellerId;
            private String sellerName;
            private Integer sgin;
            private long startTime;
            /**
             * status and timeType are boxed codes that may be null; their values are neither
             * enumerated nor validated here.
             */
            private Integer status;
            private Integer timeType;
            /**
             * type is a plain string rather than an enum, so comparisons must use equals.
             */
            private String type;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public long getCouponId() {
                return couponId;
            }

            public void setCouponId(long couponId) {
                this.couponId = couponId;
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

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public Integer getJumpSgin() {
                return jumpSgin;
            }

            public void setJumpSgin(Integer jumpSgin) {
                this.jumpSgin = jumpSgin;
            }

            public int getMutiCount() {
                return mutiCount;
            }

            public void setMutiCount(int mutiCount) {
                this.mutiCount = mutiCount;
            }

            public int getMutiUsedCount() {
                return mutiUsedCount;
            }

            public void setMutiUsedCount(int mutiUsedCount) {
                this.mutiUsedCount = mutiUsedCount;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPeriodOfValidity() {
                return periodOfValidity;
            }

            public void setPeriodOfValidity(String periodOfValidity) {
                this.periodOfValidity = periodOfValidity;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public double getRefundMoney() {
                return refundMoney;
            }

            public void setRefundMoney(double refundMoney) {
                this.refundMoney = refundMoney;
            }

            public int getRemnantCount() {
                return remnantCount;
            }

            public void setRemnantCount(int remnantCount) {
                this.remnantCount = remnantCount;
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

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public Integer getTimeType() {
                return timeType;
            }

            public void setTimeType(Integer timeType) {
                this.timeType = timeType;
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

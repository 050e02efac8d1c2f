/*
 * Models the member order list response of two endpoints. data holds a list of ListBean rows, and
 * each row carries seller, coupon and money fields plus its own list of goods lines. The classes
 * only store values, so any totals, status wording or formatting are the caller's work. Reading a
 * goods line means walking getData(), then getList(), then each row's getGoodsDetailList(), and
 * any of these can be null.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/user/na/boss/member/order/V2
 * Response of /api/user/na/member/order/V2
 */
public class OrderBean {
    /**
     * Null until set, so check it before calling getList().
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
         * Null until set, and distinct from an empty list, so iterating it without a check throws
         * NullPointerException when no list was filled in.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order row. Its primitive fields (int, long, double) read 0 when never set, so a
         * missing value looks like a real zero. status is an Integer and reads null instead.
         */
        public static class ListBean {
            private String closerNumber;
            private int couponMutiCount;
            private String couponName;
            /**
             * A plain long with no unit or epoch fixed in this class, so turning it into a date
             * depends entirely on the value the server sends.
             */
            private long createdAt;
            /**
             * discountMoney, faceValue, goodsPrice and payMoney are independent doubles. No rule
             * such as goodsPrice minus discountMoney equals payMoney is enforced, so display code
             * should read each one rather than derive one from another.
             */
            private double discountMoney;
            private double faceValue;
            /**
             * Null until set, so guard it before iterating the goods lines.
             */
            private List<GoodsDetailListBean> goodsDetailList;
            private double goodsPrice;
            /**
             * mainId and orderId are separate long keys, and neither is derived from the other.
             */
            private long mainId;
            private long orderId;
            private double payMoney;
            /**
             * An int code whose meanings are defined outside this class; it reads 0 when unset.
             */
            private int payType;
            private long sellerId;
            private String sellerName;
            private String sellerPic;
            private Integer status;
            private String type;

            public String getCloserNumber() {
                return closerNumber;
            }

            public void setCloserNumber(String closerNumber) {
                this.closerNumber = closerNumber;
            }

            public int getCouponMutiCount() {
                return couponMutiCount;
            }

            public void setCouponMutiCount(int couponMutiCount) {
                this.couponMutiCount = couponMutiCount;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public long getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(long createdAt) {
                this.createdAt = createdAt;
            }

            public double getDiscountMoney() {
                return discountMoney;
            }

            public void setDiscountMoney(double discountMoney) {
                this.discountMoney = discountMoney;
            }

            public double getFaceValue() {
                return faceValue;
            }

            public void setFaceValue(double faceValue) {
                this.faceValue = faceValue;
            }

            public List<GoodsDetailListBean> getGoodsDetailList() {
                return goodsDetailList;
            }

            public void setGoodsDetailList(List<GoodsDetailListBean> goodsDetailList) {
                this.goodsDetailList = goodsDetailList;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public long getMainId() {
                return mainId;
            }

            public void setMainId(long mainId) {
                this.mainId = mainId;
            }

            public long getOrderId() {
                return orderId;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(double payMoney) {
                this.payMoney = payMoney;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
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

            public String getSellerPic() {
                return sellerPic;
            }

            public void setSellerPic(String sellerPic) {
                this.sellerPic = sellerPic;
            }

            /**
             * Returns an Integer, so auto-unboxing such as int s = row.getStatus(); throws
             * NullPointerException when status was never set. Compare against null first.
             */
            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * One goods line. amount and count are stored separately, so amount is never
             * recomputed from count; a line with count 2 keeps whatever amount was set.
             */
            public static class GoodsDetailListBean {
                private double amount;
                private int count;
                private String goodsName;
                private String pic;

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }
            }
        }
    }
}

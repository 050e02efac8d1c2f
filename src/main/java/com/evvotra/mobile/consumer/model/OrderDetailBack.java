/*
 * Models one order's detail response. data holds the order-level summary (address, seller, money
 * totals, status, note, mainCode) and two lists: details for the goods lines and subOrders for the
 * payment parts. Values are stored as given and no totals are recomputed. A caller that wants the
 * sum of subOrders payMoney, or of unitPrice times count over details, must work it out itself.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/user/na/member/order
 */
public class OrderDetailBack {
    /**
     * Null until set, so check it before reading any order field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike OrderBean's row, status here is a primitive int and reads 0 when unset rather than
     * null. Code that moves between the two models should not expect both to signal a missing
     * status the same way.
     */
    public static class DataBean {
        private String address;
        private long createdAt;
        /**
         * details and subOrders are each null until set, so guard both before iterating.
         */
        private List<DetailsBean> details;
        private double discountMoney;
        private double goodsPrice;
        /**
         * mainCode is a String, while sellerId and each subId are longs, so mainCode must be
         * compared with equals rather than ==.
         */
        private String mainCode;
        private String note;
        /**
         * The order-level payMoney is stored apart from the subOrders entries, and nothing here
         * keeps it equal to their sum.
         */
        private double payMoney;
        private int payType;
        private long sellerId;
        private String sellerName;
        private String sellerPic;
        private int status;
        private List<SubOrdersBean> subOrders;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        public double getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(double discountMoney) {
            this.discountMoney = discountMoney;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getMainCode() {
            return mainCode;
        }

        public void setMainCode(String mainCode) {
            this.mainCode = mainCode;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<SubOrdersBean> getSubOrders() {
            return subOrders;
        }

        public void setSubOrders(List<SubOrdersBean> subOrders) {
            this.subOrders = subOrders;
        }

        /**
         * One goods line. Unlike OrderBean's goods line, which stores an amount, this one holds
         * only unitPrice and count, so any line total is computed by the caller (for example 12.5
         * times 3 gives 37.5).
         */
        public static class DetailsBean {
            private int count;
            /**
             * A long that reads 0 when unset, so 0 cannot be told apart from a missing id.
             */
            private long goodsId;
            private String goodsName;
            /**
             * Held as given; nothing here parses or splits it.
             */
            private String goodsSku;
            private String pic;
            private double unitPrice;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsSku() {
                return goodsSku;
            }

            public void setGoodsSku(String goodsSku) {
                this.goodsSku = goodsSku;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(double unitPrice) {
                this.unitPrice = unitPrice;
            }
        }

        /**
         * One payment part of the order. payTime is a long and payTool an int code; both read 0
         * when unset, and subId is the part's long key.
         */
        public static class SubOrdersBean {
            private double payMoney;
            private long payTime;
            private int payTool;
            private long subId;

            public double getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(double payMoney) {
                this.payMoney = payMoney;
            }

            public long getPayTime() {
                return payTime;
            }

            public void setPayTime(long payTime) {
                this.payTime = payTime;
            }

            public int getPayTool() {
                return payTool;
            }

            public void setPayTool(int payTool) {
                this.payTool = payTool;
            }

            public long getSubId() {
                return subId;
            }

            public void setSubId(long subId) {
                this.subId = subId;
            }
        }
    }
}

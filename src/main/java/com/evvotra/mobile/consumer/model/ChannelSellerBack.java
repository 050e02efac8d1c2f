/*
 * Holds a seller list payload as plain mutable objects. data is a list of seller entries, each
 * with its own goods-picture list and hot-goods list. No field is computed from another, so values
 * such as percent and saleAmount are kept exactly as they were set. Every list stays null until
 * set, and getters return the stored reference.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/portal/noa/seller
 */
public class ChannelSellerBack {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * commission is a String, while commissionNeed, discount and percent are doubles, so only
         * the doubles can take part in arithmetic without parsing first.
         */
        private String commission;
        private double commissionNeed;
        private double discount;
        private String distance;
        /**
         * enableCommission and type are boxed Integers and can be null. Unboxing a null one, for
         * example by comparing it with == to an int literal, throws a NullPointerException, so
         * check for null or compare with equals.
         */
        private Integer enableCommission;
        private List<GoodsPictureBean> goodsPicture;
        private List<HotGoodsListBean> hotGoodsList;
        private String industryCategoryName;
        private String name;
        private double perCapital;
        private double percent;
        private String picture;
        /**
         * Amounts held as double are binary fractions, so sums can drift: 0.1 + 0.2 gives
         * 0.30000000000000004. Round before showing or comparing them.
         */
        private double saleAmount;
        /**
         * saleCount is a primitive int and reads 0 when never set, which cannot be told apart from
         * a real count of zero. The same holds for sellerId.
         */
        private int saleCount;
        private long sellerId;
        private Integer type;

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public double getCommissionNeed() {
            return commissionNeed;
        }

        public void setCommissionNeed(double commissionNeed) {
            this.commissionNeed = commissionNeed;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public Integer getEnableCommission() {
            return enableCommission;
        }

        public void setEnableCommission(Integer enableCommission) {
            this.enableCommission = enableCommission;
        }

        public List<GoodsPictureBean> getGoodsPicture() {
            return goodsPicture;
        }

        public void setGoodsPicture(List<GoodsPictureBean> goodsPicture) {
            this.goodsPicture = goodsPicture;
        }

        public List<HotGoodsListBean> getHotGoodsList() {
            return hotGoodsList;
        }

        public void setHotGoodsList(List<HotGoodsListBean> hotGoodsList) {
            this.hotGoodsList = hotGoodsList;
        }

        public String getIndustryCategoryName() {
            return industryCategoryName;
        }

        public void setIndustryCategoryName(String industryCategoryName) {
            this.industryCategoryName = industryCategoryName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPerCapital() {
            return perCapital;
        }

        public void setPerCapital(double perCapital) {
            this.perCapital = perCapital;
        }

        public double getPercent() {
            return percent;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public double getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(double saleAmount) {
            this.saleAmount = saleAmount;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public long getSellerId() {
            return sellerId;
        }

        public void setSellerId(long sellerId) {
            this.sellerId = sellerId;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        /**
         * Wraps a single pic string per entry, so a seller's pictures are a list of these objects
         * rather than a list of strings.
         */
        public static class GoodsPictureBean {
            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        /**
         * Each hot item carries only a name and a double price, and a price that was never set
         * reads as 0.0.
         */
        public static class HotGoodsListBean {
            private String name;
            private double price;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }
    }
}

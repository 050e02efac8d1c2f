/*
 * Holds a shopping cart as a DataBean with a total amount, an item count and a list of GoodsBean
 * lines, each with cart id, name, price, quantity, SKU text and stock. The classes only store
 * values. amount and goodsCount are kept as set and are not recomputed from the goods list, so
 * they can disagree with it if the list is changed locally.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/portal/na/goods/cart
 * Response of /api/portal/na/goods/cart/modify
 */
public class ShoppingCartListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private double amount;
        /**
         * Null when never set; check it before iterating.
         */
        private List<GoodsBean> goods;
        private int goodsCount;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public static class GoodsBean {
            /**
             * Primitive, so an absent cartId reads as 0.
             */
            private long cartId;
            private String name;
            /**
             * price is a double, so sums computed from it can carry binary rounding that the
             * stored amount does not.
             */
            private double price;
            /**
             * productNum and stock are stored independently; nothing here keeps productNum within
             * stock.
             */
            private int productNum;
            private String skuDisplay;
            private int stock;

            public long getCartId() {
                return cartId;
            }

            public void setCartId(long cartId) {
                this.cartId = cartId;
            }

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

            public int getProductNum() {
                return productNum;
            }

            public void setProductNum(int productNum) {
                this.productNum = productNum;
            }

            public String getSkuDisplay() {
                return skuDisplay;
            }

            public void setSkuDisplay(String skuDisplay) {
                this.skuDisplay = skuDisplay;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }
        }
    }
}

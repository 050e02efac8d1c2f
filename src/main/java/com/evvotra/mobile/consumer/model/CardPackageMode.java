/*
 * Holds a list of cards, each naming a card id and the seller it belongs to (id, name and avatar).
 * The list is wrapped in DataBean and then in the outer class, with plain getters and setters at
 * every level and no checks on any value.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

public class CardPackageMode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, and no total or page fields accompany it, so only the list's presence
         * and size say whether cards exist.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * cardId and sellerId are primitive longs, so a missing id cannot be told apart from
             * an id of 0.
             */
            private long cardId;
            /**
             * The avatar is kept as a plain string, and nothing here checks its form.
             */
            private String sellerAvatar;
            private long sellerId;
            private String sellerName;

            public long getCardId() {
                return cardId;
            }

            public void setCardId(long cardId) {
                this.cardId = cardId;
            }

            public String getSellerAvatar() {
                return sellerAvatar;
            }

            public void setSellerAvatar(String sellerAvatar) {
                this.sellerAvatar = sellerAvatar;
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
        }
    }
}

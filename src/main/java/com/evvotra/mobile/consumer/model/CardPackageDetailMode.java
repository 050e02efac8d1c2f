/*
 * Holds a list of card records, each a money amount, a seller name, a time and a type, wrapped in
 * DataBean and then in the outer class, with plain getters and setters at every level. No count or
 * paging field is kept, only the list, which may be null.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/portal/na/memberCard/order/page/
 */
public class CardPackageDetailMode {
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
            private double money;
            private String sellerName;
            /**
             * Primitive long, so a missing time reads as 0, and this class does not fix its unit.
             */
            private long time;
            /**
             * Integer, so an unset type is null, and a switch on getType() unboxes it and throws
             * NullPointerException in that case.
             */
            private Integer type;

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getSellerName() {
                return sellerName;
            }

            public void setSellerName(String sellerName) {
                this.sellerName = sellerName;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }
        }
    }
}

/*
 * Wraps a pay query response whose data holds the paid amount as a double and a time as a String.
 * Both are returned unchanged, and time is not parsed here, so its format is whatever was set.
 */
package com.evvotra.mobile.consumer.model;

/**
 * Response of /api/portal/na/order/continue/pay
 */
public class QueryPayBack {
    /**
     * Null until set, so check it before reading payMoney or time.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private double payMoney;
        private String time;

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}

/*
 * Holds a list of pending settlement records, each with a consumer name, a result amount and a
 * timeAt value, wrapped in a DataBean; there is no logic, only getters and setters.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/user/na/member/profit/waitfinishmoney
 */
public class StaySettlementBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when never set; callers must check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String consumer;
            /**
             * result is primitive, so a missing amount reads as 0.0.
             */
            private double result;
            private long timeAt;

            public String getConsumer() {
                return consumer;
            }

            public void setConsumer(String consumer) {
                this.consumer = consumer;
            }

            public double getResult() {
                return result;
            }

            public void setResult(double result) {
                this.result = result;
            }

            public long getTimeAt() {
                return timeAt;
            }

            public void setTimeAt(long timeAt) {
                this.timeAt = timeAt;
            }
        }
    }
}

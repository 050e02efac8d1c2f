/*
 * Holds a member profit summary. DataBean carries the aggregate figures (amount, balance, count,
 * total, waitFinishMoney) next to a PageInfoBean that wraps the list of individual ListBean
 * records. All classes are plain holders without logic. The aggregates are stored as set rather
 * than derived from the records, so one page of records need not add up to them.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/user/na/member/profit
 */
public class ShouYiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private double amount;
        private double balance;
        /**
         * count is stored on its own and is not computed from the size of pageInfo's list.
         */
        private int count;
        /**
         * Null when never set; calling getPageInfo().getList() without a check then throws
         * NullPointerException.
         */
        private PageInfoBean pageInfo;
        private double total;
        /**
         * Like the other aggregates, a primitive double, so an absent value reads as 0.0 and
         * cannot be told apart from a real zero.
         */
        private double waitFinishMoney;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public void setPageInfo(PageInfoBean pageInfo) {
            this.pageInfo = pageInfo;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public double getWaitFinishMoney() {
            return waitFinishMoney;
        }

        public void setWaitFinishMoney(double waitFinishMoney) {
            this.waitFinishMoney = waitFinishMoney;
        }

        public static class PageInfoBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                /**
                 * Each record keeps both amount and result as doubles; this class does not relate
                 * one to the other.
                 */
                private double amount;
                private String consumer;
                private String remark;
                private double result;
                /**
                 * timeAt is kept as a raw long; any conversion to a date happens where it is read.
                 */
                private long timeAt;
                /**
                 * type is primitive, so a record without it reads as 0; its values are not defined
                 * here.
                 */
                private int type;

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public String getConsumer() {
                    return consumer;
                }

                public void setConsumer(String consumer) {
                    this.consumer = consumer;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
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

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}

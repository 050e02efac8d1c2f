/*
 * Bean tree for a parsed withdrawal-record reply, with no logic of its own: data wraps a list, and
 * each ListBean is one record. Callers walk getData().getList(), and either step can be null until
 * something sets it.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/user/na/member/withdraw/cash/get
 */
public class WithdrawBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * setList stores the list it is given, not a copy, so later changes to that list show
         * through getList.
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
             * A double, so decimal amounts may not be exact; round or format before showing or
             * comparing them.
             */
            private double amount;
            private String code;
            private long proposAt;
            /**
             * A raw int; this class gives its values no meaning, so mapping them to text is the
             * caller's job.
             */
            private int status;

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public long getProposAt() {
                return proposAt;
            }

            public void setProposAt(long proposAt) {
                this.proposAt = proposAt;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}

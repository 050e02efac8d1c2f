/*
 * Bean for a card payment response: a code and message plus a nested DataBean with pay amount,
 * balance, recharge text, card id and a selection flag. All are reached through getters and
 * setters.
 */
package com.evvotra.mobile.consumer.model;

public class PayCardInfoBack {

    /**
     * code : 0
     * message : success
     * data : {"payMoney":100.0,"balance":0.0,"rechargeTip":"4号套餐收费378元：\n1.冲100送60（即冲100元，实际到账款160元），首月免收月度管理费5元，\n2.赠送星级会员权益，赠送权益消费返现部分无归属收益，\n3.收费和补缴会员费权益，建立分销体系，分享积分部分无现金收益。","cardId":2}
     */

    private String code;
    private String message;
    /**
     * Null until setData is called; callers read it through getData.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested bean for the response data. Its only constructor takes pay amount, balance, tip and
     * selection, so the class cannot be built without arguments.
     */
    public static class DataBean {
        /**
         * payMoney : 100.0
         * balance : 0.0
         * rechargeTip : 4号套餐收费378元：
         * 1.冲100送60（即冲100元，实际到账款160元），首月免收月度管理费5元，
         * 2.赠送星级会员权益，赠送权益消费返现部分无归属收益，
         * 3.收费和补缴会员费权益，建立分销体系，分享积分部分无现金收益。
         * cardId : 2
         */

        private Long cardId;
        /**
         * Selection flag exposed as the boolean property chick through isChick and setChick; the
         * constructor always assigns it.
         */
        private boolean isChick = false;
        /**
         * payMoney and balance are boxed, so unboxing a null into a double throws a
         * NullPointerException.
         */
        private Double payMoney;
        private Double balance;
        private String rechargeTip;

        /**
         * cardId is not a parameter and stays null until setCardId runs.
         */
        public DataBean(Double payMoney, Double balance, String rechargeTip, boolean isChick){
            this.payMoney = payMoney;
            this.balance = balance;
            this.rechargeTip = rechargeTip;
            this.isChick = isChick ;
        }

        public boolean isChick() {
            return isChick;
        }

        public void setChick(boolean chick) {
            isChick = chick;
        }

        public Double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(Double payMoney) {
            this.payMoney = payMoney;
        }

        public Long getCardId() {
            return cardId;
        }

        public void setCardId(Long cardId) {
            this.cardId = cardId;
        }

        public String getRechargeTip() {
            return rechargeTip;
        }

        public void setRechargeTip(String rechargeTip) {
            this.rechargeTip = rechargeTip;
        }

        public Double getBalance() {
            return balance;
        }

        public void setBalance(Double balance) {
            this.balance = balance;
        }
    }
}

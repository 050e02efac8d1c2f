/*
 * Plain bean for a response carrying a code, a message and a nested DataBean of tip texts and link
 * strings. Values go in and out only through getters and setters, with no parsing, defaults or
 * validation here, so every field stays null until its setter runs.
 */
package com.evvotra.mobile.consumer.model;

public class AllTipsBack {

    /**
     * Code and message are kept as raw strings, and nothing in this class checks or compares their
     * values.
     */
    private String code;
    private String message;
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

    /**
     * Returns null until setData is called, because the nested bean is never created
     * automatically.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups tip texts with their matching link fields, for example sellerTip with sellerLink and
     * sellerCardTip with sellerCardLink, while tipTitle, businessLink, profitLink and
     * bankAboutLink stand alone without a paired text.
     */
    public static class DataBean {

        private String tipTitle;
        private String businessLink;
        private String sellerTip;
        private String sellerLink;
        private String sellerCardTip;
        private String sellerCardLink;
        private String profitLink;
        private String bankAboutLink;

        public String getSellerTip() {
            return sellerTip;
        }

        public void setSellerTip(String sellerTip) {
            this.sellerTip = sellerTip;
        }

        public String getSellerLink() {
            return sellerLink;
        }

        public void setSellerLink(String sellerLink) {
            this.sellerLink = sellerLink;
        }

        public String getSellerCardTip() {
            return sellerCardTip;
        }

        public void setSellerCardTip(String sellerCardTip) {
            this.sellerCardTip = sellerCardTip;
        }

        public String getSellerCardLink() {
            return sellerCardLink;
        }

        public void setSellerCardLink(String sellerCardLink) {
            this.sellerCardLink = sellerCardLink;
        }

        public String getTipTitle() {
            return tipTitle;
        }

        public void setTipTitle(String tipTitle) {
            this.tipTitle = tipTitle;
        }

        public String getProfitLink() {
            return profitLink;
        }

        public void setProfitLink(String profitLink) {
            this.profitLink = profitLink;
        }

        public String getBankAboutLink() {
            return bankAboutLink;
        }

        public void setBankAboutLink(String bankAboutLink) {
            this.bankAboutLink = bankAboutLink;
        }

        public String getBusinessLink() {
            return businessLink;
        }

        public void setBusinessLink(String businessLink) {
            this.businessLink = businessLink;
        }
    }
}

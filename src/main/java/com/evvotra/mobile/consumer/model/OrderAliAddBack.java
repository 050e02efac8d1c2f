/*
 * Wraps a pay-continuation response whose data holds an ali string and a code, both stored and
 * returned unchanged through plain getters and setters.
 */
package com.evvotra.mobile.consumer.model;

/**
 * Response of /api/portal/na/order/continue/pay
 */
public class OrderAliAddBack {
    /**
     * Null until set, so check it before calling getAli or getCode.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String ali;
        private String code;

        public String getAli() {
            return ali;
        }

        public void setAli(String ali) {
            this.ali = ali;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}

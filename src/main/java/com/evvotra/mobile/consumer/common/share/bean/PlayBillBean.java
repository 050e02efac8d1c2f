/*
 * Holds a response envelope as plain fields with a getter and setter each, and the nested DataBean
 * carries the two poster strings. Nothing is checked or defaulted, so a string that was never set
 * stays null.
 */
package com.evvotra.mobile.consumer.common.share.bean;

/**
 * Poster (playbill) response of the coupon share page: data.uri is the poster image, data.link
 * the page it advertises.
 */
public class PlayBillBean {

    /**
     * A primitive, so an instance whose code was never set reads 0, not null.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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

    public static class DataBean {
        private String uri;
        private String link;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}

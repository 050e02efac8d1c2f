/*
 * Holds a list of DataBean entries, each with a picture URL, a seller boss id and a status, read
 * and written through plain getters and setters. data stays null until set. sellerBossId reads 0
 * when unset, whereas the boxed status stays null, so unboxing it to int throws.
 */
package com.evvotra.mobile.consumer.newsite.frament.bean;

import java.util.List;

/**
 * Response of /api/portal/noa/boss/center/list
 */
public class CircleSitBack {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String picUrl;
        private long sellerBossId;
        private Integer status;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public long getSellerBossId() {
            return sellerBossId;
        }

        public void setSellerBossId(long sellerBossId) {
            this.sellerBossId = sellerBossId;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}

/*
 * Wraps a list of category entries, each a numeric id and a name, behind plain accessors with no
 * logic.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/portal/noa/industry/categories
 */
public class IndustryCatBack {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The accessors spell this field CId; it is a primitive long, so an entry without one
         * reads as 0.
         */
        private long cId;
        private String name;

        public long getCId() {
            return cId;
        }

        public void setCId(long cId) {
            this.cId = cId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

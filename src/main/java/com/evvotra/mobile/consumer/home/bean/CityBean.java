/*
 * Holds the city list: CityBean wraps a list of DataBean entries, each a code, a numeric id and a
 * name reached through plain getters and setters. Only the entry type is Serializable, so a single
 * city can be serialized on its own while the outer wrapper cannot.
 */
package com.evvotra.mobile.consumer.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /api/portal/noa/all/city
 */
public class CityBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable: the city list hands the chosen city over as the "citybean" extra.
     */
    public static class DataBean implements Serializable {
        private String code;
        private long id;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

/*
 * Holds three flat area lists, for provinces, cities and counties, where each entry is just an int
 * areaId and a name. The lists do not reference each other, and no entry points to a parent. Which
 * cities belong to which province is therefore not recorded here. Each list stays null until its
 * setter runs, and getters return the stored reference.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

public class ChoosePCDInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The fields are declared city, county, province rather than province, city, county. The
         * three lists are independent, so any of them can be null or empty while the others are
         * filled.
         */
        private List<CityListBean> cityList;
        private List<CountyListBean> countyList;
        private List<ProvinceListBean> provinceList;

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }

        public List<CountyListBean> getCountyList() {
            return countyList;
        }

        public void setCountyList(List<CountyListBean> countyList) {
            this.countyList = countyList;
        }

        public List<ProvinceListBean> getProvinceList() {
            return provinceList;
        }

        public void setProvinceList(List<ProvinceListBean> provinceList) {
            this.provinceList = provinceList;
        }

        public static class CityListBean {
            /**
             * The three entry types have the same shape but are distinct classes, so an entry from
             * one list cannot be put into another without copying its areaId and name.
             */
            private int areaId;
            private String name;

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class CountyListBean {
            private int areaId;
            private String name;

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class ProvinceListBean {
            private int areaId;
            private String name;

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

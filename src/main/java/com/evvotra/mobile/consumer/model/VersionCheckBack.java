/*
 * Holds a parsed version-check reply as two nested beans with getters and setters and no logic of
 * its own. Readers go through getData() first, and it stays null until something sets it.
 */
package com.evvotra.mobile.consumer.model;

/**
 * Response of /api/portal/noa/upgrade/android?versionCode=
 */
public class VersionCheckBack {
    /**
     * Null until set, so callers must check it before reading any nested field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String apkUrl;
        private String description;
        /**
         * Kept as an int, not a boolean; this class gives its values no meaning, so any check on
         * them lives with the caller.
         */
        private int isForce;
        /**
         * A long, so sizes past the int range still fit; the unit is not fixed here.
         */
        private long size;
        private String versionName;

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIsForce() {
            return isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}

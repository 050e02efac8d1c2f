/*
 * Wraps a single DataBean that describes one user by avatar, name, a type code and a user id, all
 * through plain accessors.
 */
package com.evvotra.mobile.consumer.model;

/**
 * Response of /api/user/noa/invite/get
 */
public class InviterBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;
        private String name;
        /**
         * type and userId are boxed, so both stay null when unset; unboxing either one without a
         * check throws NullPointerException.
         */
        private Integer type;
        private Long userId;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }
    }
}

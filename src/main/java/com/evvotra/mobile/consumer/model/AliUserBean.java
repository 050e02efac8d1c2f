/*
 * Wraps a nested object holding a user's nick name and user id, each a string reached through a
 * plain getter and setter. The outer object is null until set, so callers must check it before
 * reading either field, and user_id stays text and is never parsed here.
 */
package com.evvotra.mobile.consumer.model;

/**
 * Response of /api/portal/noa/alipay/login
 */
public class AliUserBean {
    private AlipayUserInfoShareResponseBean alipay_user_info_share_response;

    public AlipayUserInfoShareResponseBean getAlipay_user_info_share_response() {
        return alipay_user_info_share_response;
    }

    public void setAlipay_user_info_share_response(AlipayUserInfoShareResponseBean alipay_user_info_share_response) {
        this.alipay_user_info_share_response = alipay_user_info_share_response;
    }

    public static class AlipayUserInfoShareResponseBean {
        private String nick_name;
        private String user_id;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}

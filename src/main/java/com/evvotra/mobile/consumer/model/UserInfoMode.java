/*
 * Holds user verification data (name, phone and ID card number) read from a JSON object; a null
 * object or missing keys leave empty strings.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户认证的Mode
 */
public class UserInfoMode implements Serializable {


    public String name = "";
    public String phone = "";
    public String idCard = "";

    public UserInfoMode(JSONObject json) {
        if (json == null) return;
        name = json.optString("name", "");
        phone = json.optString("phone", "");
        idCard = json.optString("idCard", "");
    }
}

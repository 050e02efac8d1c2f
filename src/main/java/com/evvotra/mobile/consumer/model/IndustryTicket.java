/*
 * Pairs a display name with an industryIds string, built from two values or from JSON. The ids
 * stay one string and are never split here.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页行业
 */
public class IndustryTicket implements Serializable {
    public String industryIds = ""; //行业id
    public String name = ""; //名称


    public IndustryTicket(String title, String industryIds) {
        this.name = title;
        this.industryIds = industryIds;
    }

    public IndustryTicket(JSONObject jsonObject) throws JSONException {
        if(null==jsonObject) return;
        name = jsonObject.optString("name", "");
        industryIds= jsonObject.optString("industryIds", "");
    }
}

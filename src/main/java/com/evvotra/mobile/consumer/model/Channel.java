/*
 * Maps one second-level channel JSON object onto plain fields; missing keys give empty strings and
 * a zero id.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级频道
 */
public class Channel implements Serializable {
    public String title = ""; //频道名称
    public String pic = ""; //频道图标
    public String pic2 = "";
    public String targetType = ""; //目标类型
    public String linkUrl = "";
    public Long cityChannelId;

    public Channel(JSONObject jsonObject) throws JSONException {
        if(null==jsonObject) return;
        cityChannelId = jsonObject.optLong("cityChannelId", 0);
        title = jsonObject.optString("name", "");
        pic = jsonObject.optString("picture", "");
        // isNull is true for a missing key and for JSON null, so both give an empty string and a
        // JSON null never reaches pic2 or linkUrl as text.
        pic2 = jsonObject.isNull("picture2") ? "" : jsonObject.optString("picture2", "");
        targetType = jsonObject.optString("targetType", "");
        linkUrl = jsonObject.isNull("linkUrl") ? "" : jsonObject.optString("linkUrl", "");
    }
}

/*
 * One homepage industry entry, built either directly from a name and id or from JSON, where the id
 * comes from the iId key. In the first case picture stays empty.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页行业
 */
public class Industry implements Serializable{
    public String name = ""; //行业名称
    public String picture = ""; //行业图标
    public long id = 0;

    public Industry(String name, long id) {
        this.name = name;
        this.id = id;
    }
    public Industry(JSONObject jsonObject) throws JSONException {
        if(null==jsonObject) return;
        name = jsonObject.optString("name", "");
        picture= jsonObject.optString("picture", "");
        id= jsonObject.optLong("iId", 0);
    }
}

/*
 * One industry category read from JSON; the key names for id and parent id depend on the isBrand
 * flag.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页行业
 */
public class IndustryCat implements Serializable {
    public String name = ""; //行业名称
    public String picture = ""; //行业图标
    public long id = 0;
    public long base_industry_id = 0;


    public IndustryCat() {

    }

    public IndustryCat(JSONObject jsonObject, boolean isBrand) throws JSONException {
        if(null==jsonObject) return;
        name = jsonObject.optString("name", "");
        picture= jsonObject.optString("picture", "");
        // Brand rows take id from filterId and base_industry_id from extId; other rows use cId and
        // industryId, each falling back to 0.
        if(isBrand){
            id= jsonObject.optLong("filterId", 0);
            base_industry_id= jsonObject.optLong("extId", 0);
        }else {
            id= jsonObject.optLong("cId", 0);
            base_industry_id= jsonObject.optLong("industryId", 0);
        }
    }
}

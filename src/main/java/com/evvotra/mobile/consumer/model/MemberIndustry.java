/*
 * One industry in the membership-card activation list, parsed from JSON with zero or empty
 * fallbacks for absent keys.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡-激活行业选择时返回的列表
 */
public class MemberIndustry implements Serializable {
    /**
     * The boxed fields stay null only when the constructor exits early on a null object; otherwise
     * they hold parsed values.
     */
    public Integer isCard;  // 行业激活状态；0-未激活；1-激活；
    public String name = ""; //行业名称
    public String picture = ""; //行业图标
    public Long industryId; //行业id


    public MemberIndustry(JSONObject jsonObject) throws JSONException {
        if(null==jsonObject) return;

        name = jsonObject.optString("name", "");
        picture= jsonObject.optString("picture", "");
        industryId= jsonObject.optLong("industryId", 0);
        isCard=  jsonObject.optInt("isCard", 0);
    }
}

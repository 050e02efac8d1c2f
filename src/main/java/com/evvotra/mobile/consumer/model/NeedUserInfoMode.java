/*
 * Three flags telling whether name, phone and ID card can be submitted, read as ints from JSON.
 * Every flag starts at 0 and a missing key keeps it 0.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 判断是否支持会员信息提交
 */
public class NeedUserInfoMode implements Serializable {

    public Integer enableName = 0;

    public Integer enablePhone = 0;

    public Integer enableIdCard = 0;

    public NeedUserInfoMode(JSONObject jsonObject) {
        if (null == jsonObject) return;
        enableName = jsonObject.optInt("enableName",  0);
        enablePhone = jsonObject.optInt("enablePhone", 0);
        enableIdCard = jsonObject.optInt("enableIdCard",0);
    }

}

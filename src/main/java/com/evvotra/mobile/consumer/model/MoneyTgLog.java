/*
 * One referral reward row read from JSON keys that match the field names, including the deal type
 * and merchant name. Absent keys give empty strings or 0.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的赏
 */
public class MoneyTgLog implements Serializable {
    public long id;
    public String name = ""; //【crm或商家】用户手机号 (用户见用户名；商家见单号)
    public String status_name = ""; //注册(注册日志);一次/二次(交易日志)
    public String created_at = ""; //流水时间
    public double amount = 0.00; //赏金
    public String type_name = "";  //请客；AA
    public String seller_name = "";  //商家名称

    /**
     * Expansion flag for the view; the JSON constructor leaves it false.
     */
    public boolean isExpand=false;

    public MoneyTgLog(JSONObject jsonObject) throws JSONException {
        if(null==jsonObject) return;

        id = jsonObject.optLong("id", 0);
        name = jsonObject.optString("name", "");
        status_name = jsonObject.optString("status_name", "");
        created_at = jsonObject.optString("created_at", "");
        // A missing or non-numeric amount falls back to 0.00.
        amount = jsonObject.optDouble("amount", 0.00);
        type_name = jsonObject.optString("type_name", "");
        seller_name = jsonObject.optString("seller_name", "");
    }
}

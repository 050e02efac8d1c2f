/*
 * One reward ledger row read from JSON keys that match the field names, with empty strings and
 * zeros as fallbacks for absent keys.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的赏
 */
public class MoneyPdLog implements Serializable {
    public long id;
    public String name = ""; //流水名称
    public String status_name = ""; //说明
    public String created_at = ""; //流水时间
    public double amount = 0.00; //额度 (赏金)
    public double order_amount = 0.00;//订单金额
    public int order_count = 0; //交易数

    /**
     * View-only expansion flag; parsing never sets it, so every new row starts with it false.
     */
    public boolean isExpand = false;

    public MoneyPdLog(JSONObject jsonObject) throws JSONException {
        if(null==jsonObject) return;

        id = jsonObject.optLong("id", 0);
        name = jsonObject.optString("name", "");
        status_name = jsonObject.optString("status_name", "");
        created_at = jsonObject.optString("created_at", "");
        amount = jsonObject.optDouble("amount", 0.00);
        order_amount = jsonObject.optDouble("order_amount", 0.00);
        // order_count falls back to 0 both when the key is missing and when its value cannot be
        // read as a number.
        order_count = jsonObject.optInt("order_count", 0);
    }
}

/*
 * One quota ledger row parsed from JSON whose keys differ from the field names: note, timeAt and
 * money feed name, created_at and amount.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的额度
 */
public class MoneyLog implements Serializable {
    public long id;
    public String name = ""; //流水名称
    public String status_name = ""; //类型
    public String created_at = ""; //流水时间
    public double amount = 0.00; //额度

    public MoneyLog(JSONObject jsonObject) throws JSONException {
        if(null==jsonObject) return;

        id = jsonObject.optLong("id", 0);
        name = jsonObject.optString("note", "");
        // The numeric type is turned into text, so type 2 gives "2" and a missing type gives "0".
        status_name = jsonObject.optInt("type",0)+"";
        created_at = jsonObject.optString("timeAt", "");
        amount = jsonObject.optDouble("money", 0.00);
    }
}

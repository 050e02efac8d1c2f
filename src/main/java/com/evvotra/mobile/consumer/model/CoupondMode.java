/*
 * Reads a card type and card id from a fastjson object; a null object leaves both fields null.
 */
package com.evvotra.mobile.consumer.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import org.json.JSONException;

public class CoupondMode implements Serializable {

    public Long couponId;

    public String type;

    /**
     *  "type":"bridal"         //联盟卡类型 微会员bridal  会员卡 vip
     * "couponId":"324"        //联盟卡ID；
     * @param jsonObject
     */
    public CoupondMode(JSONObject jsonObject) throws JSONException {
        if(null==jsonObject) return;
        type = jsonObject.getString("type");
        // A couponId that fastjson cannot convert to a long lands in the catch and becomes 0L.
        try {
         couponId = jsonObject.getLong("couponId");
        } catch (Exception e){
            couponId = 0L;
        }

    }

}

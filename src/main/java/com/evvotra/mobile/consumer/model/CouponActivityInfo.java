/*
 * Builds one coupon promotion entry from a JSON object, reading every field by key through the opt
 * methods, which do not throw on missing or mistyped values.
 */
package com.evvotra.mobile.consumer.model;

import org.json.JSONObject;

/**
 * 推券活动详情
 */
public class CouponActivityInfo {
    /**
     * id
     */
    public long id;
    /**
     * 活动名称
     */
    public String name;
    /**
     * 商家名称
     */
    public String sellerName;
    /**
     * 图片
     */
    public String picture;
    /**
     * 已售
     */
    public int saleCount;
    /**
     * 价格
     */
    public double price;
    /**
     * 面值
     */
    public double faceValue;
    /**
     * 类型名称
     */
    public String type;
    /**
     * 未来
     */
    public double futureCommission;
    /**
     * 分享赚
     */
    public double shareCommission;

    /**
     * With no fallback given, a missing id or saleCount becomes 0 and a missing string becomes an
     * empty string. A missing price, faceValue or commission becomes NaN, so check Double.isNaN
     * before doing arithmetic or formatting.
     */
    public CouponActivityInfo(JSONObject jsonObject) {
        if (null == jsonObject) return;
        id = jsonObject.optLong("id");
        name = jsonObject.optString("name");
        sellerName = jsonObject.optString("sellerName");
        saleCount = jsonObject.optInt("saleCount");
        faceValue = jsonObject.optDouble("faceValue");
        picture = jsonObject.optString("picture");
        type = jsonObject.optString("type");
        price = jsonObject.optDouble("price");
        futureCommission = jsonObject.optDouble("futureCommission");
        shareCommission = jsonObject.optDouble("shareCommission");
    }


}

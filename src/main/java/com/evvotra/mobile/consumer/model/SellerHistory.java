/*
 * Parses one seller entry in the same way as SellerCollect, but without commission bands or
 * saleAmount, and then derives area_name with the same city, county and province fallback.
 */
package com.evvotra.mobile.consumer.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerHistory implements Serializable {
    public String title = "";
    public String pic = "";
    public long id;
    public long seller_id;
    public double percent;
    public double discount;
    public int is_card;
    public String distance = "";
    public String area_name = "";
    public String province = "";
    public String city = "";
    public String county = "";
    public int collect_count = 0;
    public double renjun;
    public String resume = "";
    public int viewCount;
    public int saleCount;
    public int dianzanCount;
    public int commissionIndex;
    public int commissionCount;
    public double commissionAmount;
    public double commissionNeed;
    public Integer sign;

    public SellerHistory(JSONObject json_obj) throws JSONException {
        if (json_obj == null) {
            return;
        }

        this.title = json_obj.optString("name", "");
        this.province = json_obj.optString("province", "");
        this.city = json_obj.optString("city", "");
        this.county = json_obj.optString("county", "");
        this.pic = json_obj.optString("picture", "");
        // id comes from keyId and seller_id from sellerId, so the two can differ.
        this.id = json_obj.optLong("keyId", 0);
        this.seller_id = json_obj.optLong("sellerId", 0);
        this.is_card = json_obj.optInt("type",0);
        this.percent = json_obj.optDouble("percent",0);
        this.discount = json_obj.optDouble("discount",0);
        this.distance = json_obj.optString("distance","");
        this.renjun = json_obj.optDouble("perCapital",0);
        this.viewCount = json_obj.optInt("viewCount", 0);
        this.saleCount = json_obj.optInt("saleCount", 0);
        this.dianzanCount = json_obj.optInt("dianzanCount", 0);
        this.commissionIndex = json_obj.optInt("commissionIndex", 0);
        this.commissionCount = json_obj.optInt("commissionCount", 0);
        this.commissionAmount = json_obj.optDouble("commissionAmount", 0.0);
        this.commissionNeed = json_obj.optDouble("commissionNeed", 0.0);
        this.resume = json_obj.optString("descr", "");
        // collect_count reads the same dianzanCount key as dianzanCount, so after parsing the two
        // hold the same value.
        this.collect_count = json_obj.optInt("dianzanCount", 0);
        this.sign = json_obj.optInt("sign", 0);

        // City and county together give "city/county"; otherwise the single part present is used,
        // and province is the last resort.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(county)) {
            area_name = city + "/" + county;
        } else if (!TextUtils.isEmpty(county)) {
            area_name = county;
        }else if (!TextUtils.isEmpty(city)) {
            area_name = city;
        }else {
            area_name = province;
        }
    }
}

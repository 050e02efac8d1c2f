/*
 * Parses one seller entry that has its own keyId, reading counters with zero fallbacks and
 * commission bands through Seller.CommissionInside. After the fields are read, it builds area_name
 * from the most specific location parts that are present.
 */
package com.evvotra.mobile.consumer.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerCollect implements Serializable {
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
    /**
     * Not read from JSON here, so it stays 0.
     */
    public int collect_count = 0;
    public double renjun;
    public String descr = "";
    public int viewCount;
    public int saleCount;
    public int dianzanCount;
    public int commissionIndex;
    public int commissionCount;
    public double commissionAmount;
    public double commissionNeed;
    public double saleAmount;
    public List<Seller.CommissionInside> commission = new ArrayList<>();
    public Integer sign;

    public SellerCollect(JSONObject json_obj) throws JSONException {
        if (json_obj == null) {
            return;
        }

        this.title = json_obj.optString("name", "");
        this.province = json_obj.optString("province", "");
        this.city = json_obj.optString("city", "");
        this.county = json_obj.optString("county", "");
        this.pic = json_obj.optString("picture", "");
        // id is this entry's own keyId, separate from seller_id, which holds the seller's id.
        this.id = json_obj.optLong("keyId", 0);
        this.seller_id = json_obj.optLong("sellerId", 0);
        // is_card takes the generic "type" value, the same key Seller reads as shopType.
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
        this.saleAmount = json_obj.optDouble("saleAmount", 0.0);

        this.descr = json_obj.optString("descr", "");
        this.sign = json_obj.optInt("sign", 0);
        this.commission.clear();
        // As in Seller, the commission text is reparsed, and a missing or unparsable value leaves
        // the list empty.
        String commissionStr = json_obj.optString("commission");
        try {
            final JSONArray jsonArray = new JSONArray(commissionStr);
            if(jsonArray.length() > 0){
                for(int i = 0;i<jsonArray.length();i++){
                    commission.add(new Seller.CommissionInside(jsonArray.optJSONObject(i)));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For example, city "A" with county "B" gives "A/B", only a county gives "B", and only a
        // city gives "A". With neither, the value falls back to province, which may itself be
        // empty.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(county)) {
            area_name = city + "/" + county;
        } else if (!TextUtils.isEmpty(county)) {
            area_name = county;
        } else if (!TextUtils.isEmpty(city)) {
            area_name = city;
        } else {
            area_name = province;
        }
    }
}

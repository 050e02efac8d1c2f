/*
 * Models a product's spec attributes read from JSON. Each Sku is one attribute, and its selectable
 * values are kept as ItemObject entries. PriceObject holds the name, price, market price, stock
 * and picture data read from a separate JSON record. The selection state (selected, disabled,
 * validList) and the tagView reference are not read from JSON and start unset.
 */
package com.evvotra.mobile.consumer.model;

import com.evvotra.mobile.consumer.common.widget.TagCloudView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sku信息
 */
public class Sku implements Serializable {
    public String name = "";   //商品名称
    public long id = 0;  //sku id
    public List<ItemObject> itemList = new ArrayList<>();

    // sku选中组合
    public List<Long> validList;

    public TagCloudView tagView;

    /**
     * A null object leaves name empty, id 0 and itemList empty; validList stays null in every
     * case.
     */
    public Sku(JSONObject json) throws JSONException {
        if (json == null) return;
        name = json.optString("name", "");
        id = json.optLong("sId", 0);

        JSONArray arr = json.optJSONArray("valueList");
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                // optJSONObject yields null for an entry that is not an object, and ItemObject
                // then keeps its defaults, so three entries with one bare string give three items,
                // one named "" with id 0.
                ItemObject item = new ItemObject(arr.optJSONObject(i));
                itemList.add(item);
            }
        }
    }


    public static class ItemObject implements Serializable {
        public String name = "";   // 对应item name
        public long id = 0;  // 对应 item id;
        public boolean selected = false;
        public boolean disabled = false;

        public ItemObject(JSONObject json) throws JSONException {
            if (json == null) return;
            name = json.optString("name", "");
            id = json.optLong("sellerSkuValueId", 0);
        }
    }


    public static class PriceObject implements Serializable {
        public String name = "";
        public String item_key = "";
        public String picture = "";
        public String skuDisplay = "";
        public long id = 0;
        public double price = 0;
        public double marketPrice = 0;
        public int storage = 0;


        /**
         * Missing keys give empty strings and zeros; the id comes from "productId", item_key from
         * "skus" and storage from "stock".
         */
        public PriceObject(JSONObject json) throws JSONException {
            if (json == null) return;
            name = json.optString("name", "");
            item_key = json.optString("skus", "");
            picture = json.optString("picture", "");
            id = json.optLong("productId", 0);
            price = json.optDouble("price", 0);
            storage = json.optInt("stock", 0);
            skuDisplay = json.optString("skuDisplay", "");
            marketPrice = json.optDouble("marketPrice", 0);
        }
    }
}

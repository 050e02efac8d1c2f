/*
 * Parses one seller's part of an order: seller identity, amounts, and a list of goods lines built
 * from the "goods" array in order. Missing keys fall back to empty strings or 0, and a null
 * JSONObject leaves all defaults.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductOrder implements Serializable {
    public String sellerName = "";
    public long sellerId = 0;
   /**
    * orderAmount and couponAmount are copied as sent; nothing here computes them from the goods.
    */
   public double orderAmount = 0;
    public double couponAmount = 0;
    /**
     * One entry per element of "goods"; a non-object element yields a GoodsObject with default
     * fields.
     */
    public List<GoodsObject> goods = new ArrayList<>();

    public ProductOrder(JSONObject json) throws JSONException {
        if (json == null) return;

        this.sellerName = json.optString("sellerName", "");
        this.sellerId = json.optLong("sellerId", 0);
        this.orderAmount = json.optDouble("orderAmount", 0);
        this.couponAmount = json.optDouble("couponAmount", 0);

        JSONArray goodsArray = json.optJSONArray("goods");
        if (goodsArray != null && goodsArray.length() > 0) {
            for (int i = 0; i < goodsArray.length(); i ++) {
                this.goods.add(new GoodsObject(goodsArray.optJSONObject(i)));
            }
        }
    }

    public ProductOrder() {
        super();
    }

    /**
     * One order line: product and SKU identifiers, the quantity in productNum, unit price,
     * discount price and stock.
     */
    public static class GoodsObject implements Serializable {
        public String name = "";
        public String picture = "";
        /**
         * Raw "skus" string as sent; skuDisplay holds the separately supplied display text.
         */
        public String skus = "";
        public String skuDisplay = "";
        public String unit = "";
        public long goodsId = 0;
        public long productId = 0;
        public double price;  //售价
        public int productNum = 0;
        public int stock = 0;
        public double discountPrice = 0;

        public GoodsObject(JSONObject json) throws JSONException {
            if (json == null) return;

            this.name = json.optString("name", "");
            this.picture = json.optString("picture", "");
            this.skus = json.optString("skus", "");
            this.skuDisplay = json.optString("skuDisplay", "");
            this.unit = json.optString("unit", "");
            this.goodsId = json.optLong("goodsId", 0);
            this.productId = json.optLong("productId", 0);
            this.price = json.optDouble("price", 0);
            this.productNum = json.optInt("productNum", 0);
            this.stock = json.optInt("stock", 0);
            this.discountPrice = json.optDouble("discountPrice", 0);
        }
    }
}

/*
 * Models a card order in two shapes: the outer class is a list row, and DetailObject is the full
 * record with goods, payment, contact and redemption code. Both read snake_case keys through the
 * opt methods, so absent or unreadable values fall back to empty strings or zeros. A null object
 * leaves every field at its initializer.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class OrderCard implements Serializable {
    public long id;
    public String code = ""; //订单号
    public String goods_name = ""; //订单名称
    public String goods_picture = ""; // 产品图片url
    public String seller_name = ""; //名称
    public String status_name = ""; //状态
    public String created_at = ""; //下单日期
    public long seller_id; //商家id
    public double order_amount = 0.00; //订单金额
    /**
     * Int read from can_use; it is 0 when the key is missing.
     */
    public int can_use = 0;


    /**
     * Each assignment reads its own key, so the order of these lines carries no meaning.
     */
    public OrderCard(JSONObject jsonObject) throws JSONException {
        if (null == jsonObject) return;


        code = jsonObject.optString("code", "");
        goods_name = jsonObject.optString("goods_name", "");
        goods_picture = jsonObject.optString("goods_picture", "");
        seller_name = jsonObject.optString("seller_name", "");
        status_name = jsonObject.optString("status_name", "");
        created_at = jsonObject.optString("created_at", "");
        id = jsonObject.optLong("id", 0);
        seller_id = jsonObject.optLong("seller_id", 0);
        order_amount = jsonObject.optDouble("order_amount", 0.00);
        can_use = jsonObject.optInt("can_use", 0);
    }

    /**
     * Duplicates the outer fields instead of extending OrderCard, so a key change in the list row
     * must be mirrored in both constructors.
     */
    public static class DetailObject implements Serializable {
        public long id;
        public String code = ""; //订单号
        public String goods_name = ""; //订单名称
        public String goods_picture = ""; // 产品图片url
        public String seller_name = ""; //名称
        public String status_name = ""; //状态
        public String created_at = ""; //下单日期

        public long seller_id; //商家id
        public double order_amount = 0.00; //订单金额
        public int can_use = 0;

        public int goods_num = 0;    //数量
        public String goods_sku = "";//套餐名称
        public double goods_price = 0.00; //单价
        public double pay_amount = 0.0; /**<!--付款金额-->*/
        public String pay_name = ""; /**<!--支付方式-->*/
        public String pay_at = ""; //yyyymmddmmss
        public long goods_id;  //产品id
        public String consignee = "";/***<!--收申人-->*/
        public String mobile = ""; //联系电话
        public String address = "";//地址
        /**
         * Redemption code read from use_password; it is empty when the key is absent.
         */
        public String use_password = "";//核销码


        /**
         * Keeps all defaults for code that fills the fields by hand.
         */
        public DetailObject() {

        }

        public DetailObject(JSONObject jsonObject) throws JSONException {
            if (null == jsonObject) return;

            code = jsonObject.optString("code", "");
            goods_name = jsonObject.optString("goods_name", "");
            goods_picture = jsonObject.optString("goods_picture", "");
            seller_name = jsonObject.optString("seller_name", "");
            status_name = jsonObject.optString("status_name", "");
            created_at = jsonObject.optString("created_at", "");
            // pay_at is stored as the raw string; nothing here turns it into a date.
            pay_at = jsonObject.optString("pay_at", "");
            id = jsonObject.optLong("id", 0);
            seller_id = jsonObject.optLong("seller_id", 0);
            order_amount = jsonObject.optDouble("order_amount", 0.00);
            // can_use matches the list row: it is 0 when absent or non-numeric.
            can_use = jsonObject.optInt("can_use", 0);
            goods_num = jsonObject.optInt("goods_num", 0);
            goods_sku = jsonObject.optString("goods_sku", "");
            goods_price = jsonObject.optDouble("goods_price", 0.00);
            pay_amount = jsonObject.optDouble("pay_amount", 0.00);
            pay_name = jsonObject.optString("pay_name", "");
            goods_id = jsonObject.optLong("goods_id", 0);
            consignee = jsonObject.optString("consignee", "");
            mobile = jsonObject.optString("mobile", "");
            address = jsonObject.optString("address", "");
            // Unlike Order.DetailObject, this detail reads use_password and has no deposit or
            // final-payment fields.
            use_password = jsonObject.optString("use_password", "");
        }
    }
}

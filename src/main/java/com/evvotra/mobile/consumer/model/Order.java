/*
 * Models an order in two shapes: the outer class is a row in the order list, and DetailObject
 * carries the full order with goods, payment, delivery and deposit data. Both read snake_case keys
 * with the opt methods, so missing or unreadable values become empty strings or zeros instead of
 * throwing. A null object leaves every field at its initializer.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class Order implements Serializable {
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
     * Flag read from can_pay; parsing stores the int as sent and defaults to 0 when it is absent.
     */
    public int can_pay=0;






    /**
     * Field order is free here because each assignment reads its own key and none depends on
     * another.
     */
    public Order(JSONObject jsonObject) throws JSONException {
        if(null==jsonObject) return;


        code = jsonObject.optString("code", "");
        goods_name = jsonObject.optString("goods_name", "");
        goods_picture = jsonObject.optString("goods_picture", "");
        seller_name = jsonObject.optString("seller_name", "");
        status_name = jsonObject.optString("status_name", "");
        created_at = jsonObject.optString("created_at", "");
        id = jsonObject.optLong("id", 0);
        seller_id = jsonObject.optLong("seller_id", 0);
        order_amount = jsonObject.optDouble("order_amount", 0.00);
        can_pay = jsonObject.optInt("can_pay",0);
    }

    /**
     * Repeats every outer field rather than extending Order, so a new key in the list row must be
     * added to both constructors.
     */
    public static class DetailObject implements Serializable{
        public long id;
        public String code = ""; //订单号
        public String goods_name = ""; //订单名称
        public String goods_picture = ""; // 产品图片url
        public String seller_name = ""; //名称
        public String status_name = ""; //状态
        public String created_at = ""; //下单日期

        public long seller_id; //商家id
        public double order_amount = 0.00; //订单金额
        public int can_pay = 0;

        public int goods_num = 0;    //数量
        public String goods_sku = "";//套餐名称
        public double goods_price = 0.00; //单价
        public double pay_amount = 0.0; /**<!--付款金额-->*/
        public String pay_name = ""; /**<!--支付方式-->*/
        /**
         * Holds pay_at as the raw string from the JSON; nothing here parses it into a date.
         */
        public String pay_at = ""; //yyyymmddmmss
        public long goods_id;  //产品id
        public String consignee = "";/***<!--收申人-->*/
        public String mobile = ""; //联系电话
        public String address = "";//地址
        /**
         * Has no initializer, so like is_deposit and can_pay_weikuan it is 0 by Java default until
         * the JSON constructor runs.
         */
        public double pay_weikuan_amount;//应付尾款金额
        public int is_deposit;//是否定金 1-是
        public int can_pay_weikuan;//是否允许尾款支付 1-允许




        /**
         * Leaves all fields at their defaults for callers that populate them directly.
         */
        public DetailObject() {

        }

        public DetailObject(JSONObject jsonObject) throws JSONException {
            if(null==jsonObject) return;

            code = jsonObject.optString("code", "");
            goods_name = jsonObject.optString("goods_name", "");
            goods_picture = jsonObject.optString("goods_picture", "");
            seller_name = jsonObject.optString("seller_name", "");
            status_name = jsonObject.optString("status_name", "");
            created_at = jsonObject.optString("created_at", "");
            pay_at = jsonObject.optString("pay_at", "");
            id = jsonObject.optLong("id", 0);
            seller_id = jsonObject.optLong("seller_id", 0);
            order_amount = jsonObject.optDouble("order_amount", 0.00);
            can_pay = jsonObject.optInt("can_pay",0);
            goods_num = jsonObject.optInt("goods_num", 0);
            goods_sku = jsonObject.optString("goods_sku", "");
            goods_price = jsonObject.optDouble("goods_price", 0.00);
            pay_amount = jsonObject.optDouble("pay_amount", 0.00);
            pay_name = jsonObject.optString("pay_name", "");
            goods_id = jsonObject.optLong("goods_id", 0);
            consignee= jsonObject.optString("consignee", "");
            mobile =  jsonObject.optString("mobile", "");
            address =  jsonObject.optString("address", "");
            // A missing pay_weikuan_amount reads as 0.00. An absent is_deposit or can_pay_weikuan
            // reads as 0, which by the field comments means not a deposit and final payment not
            // allowed.
            pay_weikuan_amount  =  jsonObject.optDouble("pay_weikuan_amount", 0.00);
            is_deposit = jsonObject.optInt("is_deposit",0);
            can_pay_weikuan = jsonObject.optInt("can_pay_weikuan",0);
        }
    }
}

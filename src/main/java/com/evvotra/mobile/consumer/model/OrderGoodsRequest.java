/*
 * Order line data for a request. amount is not derived from unitPrice and count here, so whoever
 * fills the object sets each field.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

/**
 * 订单商品
 */
public class OrderGoodsRequest implements Serializable {
    public long orderId;
    public long goodsId;
    public String goodsSku = ""; //产品说明
    public String goodsName = ""; //固定套餐名称
    public double unitPrice;
    public int count; //总数
    public double amount = 0.00; //总金额



}

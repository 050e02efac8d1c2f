package com.evvotra.mobile.consumer.model;

/**
 * 支付方式, as listed in Dict.payTypes: code is "wechat" or "alipay", iconRes the row icon.
 */
public class PayType {
    public String name = "";
    public String code = "";
    public int iconRes;
    public boolean selected = false;

    public PayType(String name, String code, int iconRes) {
        this.name = name;
        this.code = code;
        this.iconRes = iconRes;
    }
}

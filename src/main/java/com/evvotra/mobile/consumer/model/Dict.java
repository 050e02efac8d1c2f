/*
 * Holds two static lookup lists built with instance initializers: the payment options with their
 * display labels, codes and icons, and the distance choices.
 */
package com.evvotra.mobile.consumer.model;

import com.evvotra.mobile.consumer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典
 */
public class Dict {
    public final static List<PayType> payTypes = new ArrayList<PayType>() {
        {
            add(new PayType("微信支付", "wechat", R.mipmap.p_wechat));
            add(new PayType("支付宝支付", "alipay", R.mipmap.p_alipay));
        }
    };

    /**
     * Each label pairs with its value in metres, for example 2km with 2000.
     */
    public final static List<Distance> distanceList = new ArrayList<Distance>() {
        {
            add(new Distance("500m", 500));
            add(new Distance("1km", 1000));
            add(new Distance("2km", 2000));
            add(new Distance("5km", 5000));
            add(new Distance("10km", 10000));
        }
    };


}

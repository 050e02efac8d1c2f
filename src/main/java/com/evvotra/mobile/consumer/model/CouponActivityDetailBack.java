/*
 * Carries the list of coupon activity entries through a getter and setter; getList returns null
 * until setList is called.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * 红包详情回参对象
 */
public class CouponActivityDetailBack {

    /**
     * 列表
     */
    private List<CouponActivityInfo> list;

    public List<CouponActivityInfo> getList() {
        return list;
    }

    public void setList(List<CouponActivityInfo> list) {
        this.list = list;
    }
}

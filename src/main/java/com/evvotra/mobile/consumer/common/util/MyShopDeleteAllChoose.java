/*
 * A callback that passes a list of shop entries and an edit-mode flag.
 */
package com.evvotra.mobile.consumer.common.util;

import com.evvotra.mobile.consumer.model.MyShopBack;

import java.util.List;

public interface MyShopDeleteAllChoose {
    void addShopBotton(List<MyShopBack.DataBean.ListBean> list, boolean isEdit);
}

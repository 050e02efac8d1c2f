/*
 * A callback that passes one shop entry's share information.
 */
package com.evvotra.mobile.consumer.common.util;

import com.evvotra.mobile.consumer.model.MyShopBack;

public interface MyShopShareHelper {

    void addShareBotton(MyShopBack.DataBean.ListBean.ShareInfo shareInfo);
}

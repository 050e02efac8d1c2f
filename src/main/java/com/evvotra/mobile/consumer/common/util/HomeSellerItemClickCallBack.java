/*
 * Declares two callbacks: one takes an int flag, the other a Seller.
 */
package com.evvotra.mobile.consumer.common.util;

import com.evvotra.mobile.consumer.model.Seller;

/**
 * Describe: 回调接口
 */
public interface HomeSellerItemClickCallBack {
    void justShow(int isexist);
    void clickItem(Seller s);
}

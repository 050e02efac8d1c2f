package com.evvotra.mobile.consumer.common.util;

import android.widget.ImageView;

import com.evvotra.mobile.consumer.model.CircleDetails;
import com.evvotra.mobile.consumer.model.CirclesNearbyBack;
import com.evvotra.mobile.consumer.model.MyShopBack;
import com.evvotra.mobile.consumer.model.TicketCenterBack;

/**
 * "Add this coupon to my shop" button of the coupon rows; the view is the tapped button.
 */
public interface AddShopHelper {

    void addShopBotton(CirclesNearbyBack.DataBean.ListBean info, ImageView view);

    void addShopCircleBotton(CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean.couponListBean info, ImageView view);

    void addShopPersonShopBotton(MyShopBack.DataBean.ListBean info, ImageView view);

    void addShopTictetBotton(TicketCenterBack.DataBean.ListBean info, ImageView view);
}

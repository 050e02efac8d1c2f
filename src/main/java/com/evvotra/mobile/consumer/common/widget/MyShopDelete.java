package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;

/**
 * Bottom confirmation popup for removing coupons from "my shop", built like AttontionCancel. show
 * remembers which coupons it was opened for; confirming hands them back to the callback. Call
 * addListener and create before show.
 */
public class MyShopDelete {

    private Context mContext;
    private EasyPopup easyPopup;
    private MyShopDeleteCallBack callBack;
    private TextView tv_sure, tv_cancel;
    private String couponIds;
    private boolean allCoupon;

    public MyShopDelete(Context context) {
        mContext = context;
    }

    public MyShopDelete addListener(MyShopDeleteCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public MyShopDelete create() {
        easyPopup = new EasyPopup(mContext);
        easyPopup.setContentView(R.layout.popou_attontion_bottom)
                .setFocusAndOutsideEnable(true)
                .setWidth(MyApp.sWidthPix)
                .setAnimationStyle(R.style.popWindow_anim_style)
                .setBackgroundDimEnable(true)
                .createPopup();

        View view = easyPopup.getContentView();
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        // The layout is shared with AttontionCancel, so the wording is set here.
        tv_sure.setText("确定移除");
        tv_cancel.setText("取消");

        // The popup closes before the callback runs.
        tv_sure.setOnClickListener(v -> {
            easyPopup.dismiss();
            if (callBack != null) {
                callBack.cancelAttontion(couponIds, allCoupon);
            }
        });
        tv_cancel.setOnClickListener(v -> easyPopup.dismiss());
        return this;
    }

    /**
     * Shows the popup at the bottom of v's window for these coupons: couponIds is the
     * comma-separated id list (null when allCoupon is true, which means every coupon of the shop).
     */
    public void show(View v, String couponIds, boolean allCoupon) {
        this.couponIds = couponIds;
        this.allCoupon = allCoupon;
        easyPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public interface MyShopDeleteCallBack {
        void cancelAttontion(String couponIds, boolean allCoupon);
    }
}

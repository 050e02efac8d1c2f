/*
 * Shows a popup with two payment choices at the bottom of a given view and reports the chosen one
 * as an int through a callback. Calls go in order: init, create, addListener, then show.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;

public class PayTypeSelecter {
    private EasyPopup popup;
    private Context mContext;
    private PayTypeCallBack payTypeCallBack;

    /**
     * Only the first call builds the popup and stores the context, so later calls keep the first
     * context.
     */
    public PayTypeSelecter init(Context context) {
        if (popup == null) {
            mContext = context;
            popup = new EasyPopup(context);
        }
        return this;
    }

    /**
     * Does nothing unless init has already built the popup.
     */
    public PayTypeSelecter create() {
        if (this.popup != null) {
            this.popup.setContentView(R.layout.view_pay_type_selecter).setFocusAndOutsideEnable(true)
                    .setWidth(MyApp.sWidthPix).setBackgroundDimEnable(true).setAnimationStyle(R.style.popWindow_anim_style)
                    .createPopup();
            initView();
        }
        return this;
    }

    public void addListener(PayTypeCallBack payTypeCallBack) {
        this.payTypeCallBack = payTypeCallBack;
    }

    private void initView() {
        View contentView = popup.getContentView();
        // Tapping full reports 0 and tapping not_full reports 1, and each tap then closes the
        // popup; the callback is called directly, so addListener must run before any tap.
        contentView.findViewById(R.id.full).setOnClickListener(v -> {
            payTypeCallBack.payWay(0);
            popup.dismiss();
        });
        contentView.findViewById(R.id.not_full).setOnClickListener(v -> {
            payTypeCallBack.payWay(1);
            popup.dismiss();
        });
    }

    /**
     * 显示对话框
     */
    public void show(View view) {
        // Needs create to have run first, so that the content view is set.
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public interface PayTypeCallBack {
        void payWay(int payType);
    }
}

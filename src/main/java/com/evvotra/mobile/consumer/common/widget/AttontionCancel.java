/*
 * Shows a full-width bottom popup with confirm and cancel buttons and reports a confirm tap
 * through a one-method callback. Callers chain the constructor, addListener and create, then call
 * show. create builds the popup and wires the buttons, so it must run before show.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;

public class AttontionCancel {

    private Context mContext;
    private EasyPopup easyPopup;
    private AttontionCancelOptionCallBack cartOptionCallBack;
    private TextView tv_sure,tv_cancel;

    public AttontionCancel(Context context) {
        mContext = context;
    }

    public AttontionCancel addListener(AttontionCancelOptionCallBack optionCallBack) {
        cartOptionCallBack = optionCallBack;
        return this;
    }

    public AttontionCancel create() {
        easyPopup = new EasyPopup(mContext);

        easyPopup.setContentView(R.layout.popou_attontion_bottom)
                .setFocusAndOutsideEnable(true)
                .setWidth(MyApp.sWidthPix)
                .setAnimationStyle(R.style.popWindow_anim_style)
                .setBackgroundDimEnable(true)
                .createPopup();

        initView(easyPopup.getContentView());
        addComponentListener();

        return this;
    }

    private void initView(View view) {
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_cancel = view.findViewById(R.id.tv_cancel);
    }

    private void addComponentListener() {
        // 回调点击事件
        tv_sure.setOnClickListener(v -> {
            // The popup is dismissed before the callback runs. The callback is called without a
            // null check, so addListener must come before any confirm tap.
            easyPopup.dismiss();
            cartOptionCallBack.cancelAttontion();
        });

        tv_cancel.setOnClickListener(v -> {
            easyPopup.dismiss();
        });
    }

    /**
     * Places the popup at the bottom of v's window with no offset.
     */
    public void show(View v) {
        easyPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public interface AttontionCancelOptionCallBack {
        void cancelAttontion();
    }
}

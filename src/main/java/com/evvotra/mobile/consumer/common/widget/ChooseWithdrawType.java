/*
 * Keeps one shared instance that shows a bottom-anchored, dimmed popup with two withdrawal
 * choices, reported to WithdrawTypeCallBack as 0 or 1. Callers chain build, init with a context,
 * and create, then set the listener and bank text, then show. The popup is recreated only when the
 * context changes, and create binds the layout and click handlers.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;

public class ChooseWithdrawType {
    /**
     * The static instance lives for the process and so holds the last context and popup.
     */
    @SuppressLint("StaticFieldLeak")
    private static ChooseWithdrawType selecter;
    private Context mContext;
    private EasyPopup popup;
    private WithdrawTypeCallBack typeCallBack;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static ChooseWithdrawType build() {
        if (selecter == null) {
            selecter = new ChooseWithdrawType();
        }
        return selecter;
    }

    /**
     * A different context replaces the popup; later calls with the same context reuse it.
     */
    public ChooseWithdrawType init(Context context) {
        if (popup == null || mContext != context) {
            mContext = context;
            popup = new EasyPopup(context);
        }
        return selecter;
    }

    /**
     * Does nothing if init never made a popup; it must run before setBankName or show, because it
     * binds tv_bank and the click handlers.
     */
    public ChooseWithdrawType create() {
        if (popup != null) {
            popup.setContentView(R.layout.view_select_withraw)
                    .setFocusAndOutsideEnable(true)
                    .setWidth(MyApp.sWidthPix)
                    .setBackgroundDimEnable(true)
                    .setAnimationStyle(R.style.popWindow_anim_style)
                    .createPopup();
            initView();
        }
        return selecter;
    }

    public interface WithdrawTypeCallBack {
        void chooseWay(int type);
    }

    private TextView tv_bank;

    @SuppressLint("SetTextI18n")
    public void setBankName(String name, String cardNo) {
        // Appends the last four characters of cardNo, so cardNo needs at least four; for example
        // "Bank" with "6222001234" shows "Bank(1234)".
        tv_bank.setText(name + "(" + cardNo.substring(cardNo.length() - 4) + ")");
    }

    public void addListener(WithdrawTypeCallBack callBack) {
        this.typeCallBack = callBack;
    }

    private void initView() {
        View v = popup.getContentView();
        tv_bank = v.findViewById(R.id.tv_bank);
        // addListener must have been called before either choice is tapped.
        v.findViewById(R.id.cl_bank).setOnClickListener(v1 -> {
            typeCallBack.chooseWay(0);
            popup.dismiss();
        });
        v.findViewById(R.id.cl_wx).setOnClickListener(v1 -> {
            typeCallBack.chooseWay(1);
            popup.dismiss();
        });
    }


    public void show(View parent) {
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}

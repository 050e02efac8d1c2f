/*
 * Shows a tip popup with a title, body and two buttons, held in one shared static instance.
 * Callers chain build(), init(context) and create(), then call setTipsMess and show. create must
 * come before setTipsMess because the text views are only looked up in initView. The "ok" button
 * only dismisses; the "intent" button opens WebActivity_ with the stored URL and the current title
 * text, then dismisses.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;

public class HomeSellerTips {

    /**
     * Once built, the instance stays for the whole process, together with the popup and context it
     * holds.
     */
    @SuppressLint("StaticFieldLeak")
    private static HomeSellerTips selecter;

    private EasyPopup popup;
    private Context mContext;
    private String webUrl;
    private TextView tv_title,tv_content;

    public static HomeSellerTips build() {
        if (selecter == null) {
            selecter = new HomeSellerTips();
        }
        return selecter;
    }

    public HomeSellerTips init(Context context) {
        // Only the first call keeps its context; later calls with another context reuse the first
        // popup and context.
        if (popup == null) {
            mContext = context;
            popup = new EasyPopup(context);
        }
        return selecter;
    }

    public HomeSellerTips create() {
        // Does nothing if init was never called, which leaves the views unbound.
        if(popup!=null) {
            popup.setContentView(R.layout.view_home_seller_tips)
                    .setFocusAndOutsideEnable(true)
                    .setWidth(MyApp.sWidthPix)
                    .setAnimationStyle(R.style.popWindow_anim_style_scale)
                    .setBackgroundDimEnable(true)
                    .createPopup();
            initView();
        }
        return selecter;
    }

    @SuppressLint("SetTextI18n")
    public void setTipsMess(String title,
                            String content,
                            String url) {
        tv_title.setText(title);
        tv_content.setText(content);
        webUrl = url;
    }

    private void initView() {
        View view = popup.getContentView();
        tv_title = view.findViewById(R.id.tips);
        tv_content = view.findViewById(R.id.content);
        view.findViewById(R.id.ok).setOnClickListener(v -> popup.dismiss());
        view.findViewById(R.id.intent).setOnClickListener(v->{
            WebActivity_.intent(mContext).url(webUrl).title(tv_title.getText().toString()).start();
            popup.dismiss();
        });
    }

    public void show(View parent) {
        // Centres the popup in the window of parent, with no offset.
        popup.showAtLocation(parent, Gravity.CENTER, 0,0);
    }
}

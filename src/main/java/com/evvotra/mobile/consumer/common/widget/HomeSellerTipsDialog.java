/*
 * Dialog form of the home seller tip, built on CenterDialog. It uses the same
 * view_home_seller_tips layout and the same buttons: "ok" dismisses, and "intent" opens
 * WebActivity_ with the stored URL and current title, then dismisses. The text views are assigned
 * only in inflateView, so setTipsMess needs that to have run first.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;

public class HomeSellerTipsDialog extends CenterDialog {

    public HomeSellerTipsDialog(Context context){
        super(context);
    }

    @Override
    public void inflateView(View view, Context context) {
        tv_title = view.findViewById(R.id.tips);
        tv_content = view.findViewById(R.id.content);

        view.findViewById(R.id.ok).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.intent).setOnClickListener(v->{
            // webUrl is read at click time, so the value from the latest setTipsMess call is used.
            WebActivity_.intent(context).url(webUrl).title(tv_title.getText().toString()).start();
            dismiss();
        });
    }

    private String webUrl;
    private TextView tv_title,tv_content;

    @SuppressLint("SetTextI18n")
    public void setTipsMess(String title,
                            String content,
                            String url) {
        tv_title.setText(title);
        tv_content.setText(content);
        webUrl = url;
    }

    @Override
    public int getLayoutID() {
        return R.layout.view_home_seller_tips;
    }
}

/*
 * CenterDialog that uses the share_dialog1 layout. Tapping its circle option opens a ShareDialog
 * created when the view is inflated.
 */
package com.evvotra.mobile.consumer.common.share.sharecreate;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.CenterDialog;

/**
 * 创建分享页面：分享图片到微信端
 */

public class ShareDialog1 extends CenterDialog{

    private LinearLayout friend;
    private LinearLayout circle;

    private ShareDialog shareDialog;
    private CreateShare createShare = new CreateShare();
    public ShareDialog1(Context context) {
        super(context);

    }

    @Override
    public void inflateView(View view, Context ctx) {
        friend = (LinearLayout) findViewById(R.id.friend);
        circle = (LinearLayout) findViewById(R.id.circle);
        // A new ShareDialog is created with the dialog's own context on every inflateView call.
        shareDialog = new ShareDialog(getContext());
        friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.show();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getLayoutID() {
        // This is the same layout ShareDialogs uses, so both look up the friend and circle ids.
        return R.layout.share_dialog1;
    }
}

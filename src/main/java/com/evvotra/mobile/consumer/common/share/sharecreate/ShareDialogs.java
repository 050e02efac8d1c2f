/*
 * Builds a bottom-anchored, full-width dialog from the share_dialog1 layout and passes its two
 * option taps to an ArticleMenuOnClickListener. The constructor only stores the context, and
 * dialogSet must be called to build and show the dialog. The context must be an Activity because
 * of the cast in dialogSet.
 */
package com.evvotra.mobile.consumer.common.share.sharecreate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evvotra.mobile.consumer.R;

/**
 *创建分享页面：弹出框
 */
public class ShareDialogs {

    private Context mContext;
    private LinearLayout friend;
    private LinearLayout circle;

    Dialog dialog;

    public interface ArticleMenuOnClickListener {
        void btn_friend();
        void btn_Circle();
    }

    public ShareDialogs(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Each call builds and shows a new Dialog and replaces the field. The option listeners are
     * attached right after show on the same call.
     */
    public void dialogSet(final ArticleMenuOnClickListener listener1) {
        dialog = new Dialog(mContext,R.style.ShareDialogs);
        dialog.setContentView(R.layout.share_dialog1);
        friend = (LinearLayout) dialog.findViewById(R.id.friend);//微信
        circle = (LinearLayout) dialog.findViewById(R.id.circle);//朋友圈

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.CenterDialogStyle);
        Display defaultDisplay = ((Activity)mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowLp = window.getAttributes();
        //控制宽度
        windowLp.width = (int)((double) defaultDisplay.getWidth()*1.0);
        window.setAttributes(windowLp);
        dialog.show();

        friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback so the menu is closed before sharing
                // starts.
                dialog.dismiss();
                listener1.btn_friend();
            }
        });

        circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener1.btn_Circle();
            }
        });

    }


}

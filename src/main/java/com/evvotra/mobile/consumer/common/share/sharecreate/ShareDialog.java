/*
 * Builds the whole layout in the constructor: a white, rounded vertical card holding the message
 * and an end-aligned row of two text buttons, all sized from the screen density. Both buttons
 * dismiss the dialog first. The open button then looks up the launch intent of
 * ShareManager.WEIXIN_PACKAGE and shows a toast when none exists.
 */
package com.evvotra.mobile.consumer.common.share.sharecreate;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shown after the pictures of a Moments post were saved: tells the user to pick them from the
 * gallery in WeChat, with 取消 and 打开微信 (which starts WeChat). Built in code.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context);
        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp in pixels. At density 3.0 that is 60 px, which makes the card's bottom padding,
        // the button row's top margin and each button's padding 30 px.
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView message = new TextView(context);
        message.setText("图片已保存到相册，文案已复制。\n请打开微信朋友圈，从相册选择图片发布。");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setTextColor(0xFF333333);
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.topMargin = pad / 2;
        root.addView(buttons, blp);

        TextView cancel = button(context, "取消", 0xFF999999, pad);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);

        TextView open = button(context, "打开微信", 0xFF1AAD19, pad);
        open.setOnClickListener(v -> {
            dismiss();
            openWeixin(getContext());
        });
        buttons.addView(open);

        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background lets the rounded corners of bg show instead of the
            // window's default rectangle.
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * A text-only button: a padded TextView with no background of its own; the caller attaches the
     * click listener.
     */
    private static TextView button(Context context, String text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        return tv;
    }

    private static void openWeixin(Context context) {
        // Null when the package has no launcher entry, which is treated the same as WeChat not
        // being installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(ShareManager.WEIXIN_PACKAGE);
        if (intent == null) {
            Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
            return;
        }
        // NEW_TASK lets startActivity work even when the dialog's context is not an Activity, and
        // it opens WeChat in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
        }
    }
}

package com.evvotra.mobile.consumer.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

/**
 * Fills the empty/error placeholder of a list screen (the view with id blankLayout, or an
 * empty_view): a picture (R.id.icon), a text (R.id.message) and a retry/login button
 * (R.id.btnRetry). Children the placeholder lacks are built in code.
 */
public class BlankViewDisplay {

    /** App-wide code for "no network". */
    public static final int NO_NETWORK = 666;

    /**
     * Shows the placeholder when count is 0 and hides it otherwise.
     *
     * @param count     items the list holds now
     * @param requestOk false when the request failed: the retry button is shown and calls onClick
     * @param blankView the placeholder
     * @param onClick   retry action (may be null)
     * @param iconRes   picture
     * @param text      message
     */
    public static void setBlank(int count, boolean requestOk, View blankView, View.OnClickListener onClick, int iconRes, String text) {
        if (blankView == null) {
            return;
        }
        if (count > 0) {
            blankView.setVisibility(View.GONE);
            return;
        }
        blankView.setVisibility(View.VISIBLE);
        fill(blankView, iconRes, text, requestOk ? null : "重新加载", onClick);
    }

    /**
     * No-network placeholder without a retry button.
     */
    public static void setNoNetBlank(int code, View blankView) {
        if (blankView == null) {
            return;
        }
        blankView.setVisibility(View.VISIBLE);
        fill(blankView, iconFor(code), textFor(code), null, null);
    }

    /**
     * Error placeholder of the nearby tab, with a retry button.
     */
    public static void setNoNetBlankForNearBy(int code, View blankView, View.OnClickListener onClick) {
        if (blankView == null) {
            return;
        }
        blankView.setVisibility(View.VISIBLE);
        fill(blankView, iconFor(code), textFor(code), "重新加载", onClick);
    }

    /**
     * "Log in first" placeholder: the text and a login button calling onClick.
     */
    public static void setLogin(View blankView, View.OnClickListener onClick, String text) {
        if (blankView == null) {
            return;
        }
        blankView.setVisibility(View.VISIBLE);
        fill(blankView, R.mipmap.ic_exception_message, text, "立即登录", onClick);
    }

    private static int iconFor(int code) {
        return code == NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank;
    }

    private static String textFor(int code) {
        return code == NO_NETWORK ? Global.NO_NETWORK_TIPS : "加载失败，请稍后重试";
    }

    /**
     * Sets picture and text; shows the button with buttonText and onClick, or hides it when
     * buttonText is null.
     */
    private static void fill(View blankView, int iconRes, String text, String buttonText, View.OnClickListener onClick) {
        ImageView icon = blankView.findViewById(R.id.icon);
        TextView message = blankView.findViewById(R.id.message);
        View button = blankView.findViewById(R.id.btnRetry);
        if ((icon == null || message == null || button == null) && blankView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) blankView;
            Context context = blankView.getContext();
            if (group instanceof LinearLayout) {
                ((LinearLayout) group).setOrientation(LinearLayout.VERTICAL);
                ((LinearLayout) group).setGravity(Gravity.CENTER);
            }
            if (icon == null) {
                icon = new ImageView(context);
                icon.setId(R.id.icon);
                group.addView(icon, wrap());
            }
            if (message == null) {
                message = new TextView(context);
                message.setId(R.id.message);
                message.setGravity(Gravity.CENTER);
                message.setPadding(0, dp(context, 12), 0, 0);
                group.addView(message, wrap());
            }
            if (button == null) {
                TextView retry = new TextView(context);
                retry.setId(R.id.btnRetry);
                retry.setGravity(Gravity.CENTER);
                retry.setPadding(dp(context, 16), dp(context, 12), dp(context, 16), dp(context, 8));
                group.addView(retry, wrap());
                button = retry;
            }
        }
        if (icon != null) {
            icon.setImageResource(iconRes);
        }
        if (message != null) {
            message.setText(text);
        }
        if (button != null) {
            if (buttonText == null) {
                button.setVisibility(View.GONE);
                button.setOnClickListener(null);
            } else {
                button.setVisibility(View.VISIBLE);
                if (button instanceof TextView) {
                    ((TextView) button).setText(buttonText);
                }
                button.setOnClickListener(onClick);
            }
        }
    }

    private static ViewGroup.LayoutParams wrap() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

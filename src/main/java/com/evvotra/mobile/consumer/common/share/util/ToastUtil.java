package com.evvotra.mobile.consumer.common.share.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Plain toast helper of the share module.
 */
public class ToastUtil {

    /**
     * Shows msg; isShort picks Toast.LENGTH_SHORT, otherwise LENGTH_LONG. Nothing is shown for a
     * null context or an empty message.
     */
    public static void showToast(Context context, String msg, boolean isShort) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        Toast.makeText(context.getApplicationContext(), msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}

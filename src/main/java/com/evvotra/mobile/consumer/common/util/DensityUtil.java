/*
 * Converts dp to pixels and reads the screen width from the context's display metrics.
 */
package com.evvotra.mobile.consumer.common.util;

import android.content.Context;

/**
 * dp/px conversion and screen size.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 1.5 dp at density 3 gives 4.5 +
        // 0.5, which is 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

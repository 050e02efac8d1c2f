package com.evvotra.mobile.consumer.common.widget.observablescrollview;

/**
 * Helpers for scroll-driven effects.
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    /**
     * Clamps value into [minValue, maxValue].
     */
    public static float getFloat(float value, float minValue, float maxValue) {
        return Math.min(maxValue, Math.max(minValue, value));
    }

    /**
     * baseColor with its alpha replaced by alpha (0..1, clamped). For example 0.5 and 0xFFFFFFFF
     * give 0x7FFFFFFF.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (a << 24) | (baseColor & 0x00FFFFFF);
    }
}

package com.evvotra.mobile.consumer.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers: empty checks, price text and timestamp text. Timestamps are epoch milliseconds
 * given as text.
 */
public class UtilsToolApproach {

    /**
     * True for null, "", blank text and the literal "null".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty() || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Price without needless zeros, rounded half-up to 2 decimals: "12.50" gives "12.5", "70.0"
     * gives "70". Empty or non-numeric text gives "0".
     */
    public static String getEffectivePrice(String price) {
        BigDecimal value = toMoney(price);
        if (value.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * Price with exactly two decimals, rounded half-up: "12.5" gives "12.50". Empty or non-numeric
     * text gives "0.00".
     */
    public static String getPriceTwoPo(String price) {
        return toMoney(price).toPlainString();
    }

    private static BigDecimal toMoney(String price) {
        BigDecimal value;
        try {
            value = isEmpty(price) ? BigDecimal.ZERO : new BigDecimal(price.trim());
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }
        return value.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Whether the text can be an invite code or a phone number to look up: letters and digits
     * only (the callers check the length: 10 for a code, 11 or more for a phone).
     */
    public static boolean getBooleVode(String code) {
        return code != null && code.matches("[A-Za-z0-9]+");
    }

    /** "yyyy.MM.dd", e.g. validity dates. */
    public static String stampToDate(String stamp) {
        return format(stamp, "yyyy.MM.dd");
    }

    /** "yyyy-MM-dd HH:mm:ss", e.g. order time. */
    public static String stampToDate2(String stamp) {
        return format(stamp, "yyyy-MM-dd HH:mm:ss");
    }

    /** "MM-dd HH:mm", e.g. publish time in feeds. */
    public static String stampToDate3(String stamp) {
        return format(stamp, "MM-dd HH:mm");
    }

    /** "yyyy-MM-dd", e.g. validity dates of the new-user zone. */
    public static String stampToDate4(String stamp) {
        return format(stamp, "yyyy-MM-dd");
    }

    /** "yyyy-MM-dd HH:mm", e.g. card consumption time. */
    public static String stampToDate5(String stamp) {
        return format(stamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * Date part of a time given as a timestamp or as "yyyy-MM-dd HH:mm:ss" text, as "yyyy.MM.dd".
     */
    public static String DateChange(String time) {
        if (isEmpty(time)) {
            return "";
        }
        String t = time.trim();
        if (t.matches("\\d+")) {
            return stampToDate(t);
        }
        String date = t.length() > 10 ? t.substring(0, 10) : t;
        return date.replace('-', '.');
    }

    private static String format(String stamp, String pattern) {
        if (isEmpty(stamp)) {
            return "";
        }
        try {
            long ms = new BigDecimal(stamp.trim()).longValue();
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
        } catch (NumberFormatException e) {
            return stamp;
        }
    }

    /**
     * Draws the page under a transparent status bar.
     */
    public static void setImmersionStateMode(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}

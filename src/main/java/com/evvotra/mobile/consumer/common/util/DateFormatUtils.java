/*
 * Turns epoch milliseconds into text with fixed patterns, in the default time zone.
 */
package com.evvotra.mobile.consumer.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch-millisecond times.
 */
public class DateFormatUtils {

    /** "yyyy-MM-dd HH:mm" ("" for null). */
    public static String formatLong2(Long time) {
        // A null time gives empty text instead of failing when it is unboxed.
        if (time == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String formatLong4(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}

package com.evvotra.mobile.consumer.common.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Static string helpers.
 */
public class StringUtils {

    /**
     * True when the value is missing: null, blank, or the literal "null" of a JSON null.
     */
    public static boolean CheckStringIllegal(String str) {
        return str == null || str.trim().isEmpty() || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * True when the text holds only Chinese characters, letters and digits ("" passes).
     */
    public static boolean checkStringIsWordOrNum(String str) {
        return str != null && str.matches("[\\u4e00-\\u9fa5A-Za-z0-9]*");
    }

    /**
     * Reads the whole stream as text in the given charset. The stream is left open.
     */
    public static String Inputstr2Str_Reader(InputStream in, String encode) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, encode == null || encode.isEmpty() ? "utf-8" : encode));
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }
}

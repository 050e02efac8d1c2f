package com.evvotra.mobile.consumer.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;

/**
 * Static helpers shared by the screens: image loading, number formatting, clipboard, phone,
 * keyboard and screen metrics.
 */
public class Global {

    public static final String NO_NETWORK_TIPS = "咦？咋木有网了呢~";

    public static void displayImage(Context context, ImageView imageView, String url) {
        try {
            GlideLoader.loadImage(context, url, imageView);
        } catch (Exception e) {
            errorLog(e);
        }
    }

    /**
     * Loads the image as it is, without placeholder or error images (ad pictures).
     */
    public static void displayImage2(Context context, ImageView imageView, String url) {
        try {
            Glide.with(context).load(url).into(imageView);
        } catch (Exception e) {
            errorLog(e);
        }
    }

    /**
     * Money text: rounded half-up to 2 decimals. withUnit puts "¥" in front; twoDecimals keeps
     * both decimals ("12.50"), otherwise trailing zeros go ("12.5", "12", "0").
     */
    public static String priceFormat(double price, boolean withUnit, boolean twoDecimals) {
        BigDecimal value = new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP);
        String text;
        if (twoDecimals) {
            text = value.toPlainString();
        } else if (value.compareTo(BigDecimal.ZERO) == 0) {
            text = "0";
        } else {
            text = value.stripTrailingZeros().toPlainString();
        }
        return withUnit ? "¥" + text : text;
    }

    /**
     * Same as priceFormat(double, ...) for a number held as text; empty or non-numeric text counts
     * as 0.
     */
    public static String priceFormat(String price, boolean withUnit, boolean twoDecimals) {
        double value = 0;
        try {
            if (price != null && !price.trim().isEmpty()) {
                value = Double.parseDouble(price.trim());
            }
        } catch (NumberFormatException e) {
            value = 0;
        }
        return priceFormat(value, withUnit, twoDecimals);
    }

    /**
     * Two decimals without unit: 12.5 gives "12.50".
     */
    public static String priceFormat(double price) {
        return priceFormat(price, false, true);
    }

    /**
     * Amount for the "还差…即可获利" texts: from 10000 on in units of 万 ("1.5万"), below in 元.
     */
    public static String amountDiaply(double amount) {
        if (Math.abs(amount) >= 10000) {
            return priceFormat(amount / 10000, false, false) + "万";
        }
        return priceFormat(amount, false, false) + "元";
    }

    /**
     * Kilometres with at most one decimal: 1.25 gives "1.3", 2.0 gives "2".
     */
    public static String distanceFormat(double km) {
        BigDecimal value = new BigDecimal(String.valueOf(km)).setScale(1, BigDecimal.ROUND_HALF_UP);
        if (value.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * Hides the middle four digits of an 11-digit mobile: "13812345678" gives "138****5678".
     * Other text is returned unchanged (null as "").
     */
    public static String beautyMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        if (mobile.length() == 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        return mobile;
    }

    public static void callTel(Context context, String tel) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            errorLog(e);
        }
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void errorLog(Exception e) {
        if (e != null) {
            Log.e("Global", "error", e);
        }
    }

    public static int getActionBarSize(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int size = array.getDimensionPixelSize(0, 0);
        array.recycle();
        return size;
    }

    /**
     * The "message" of a response envelope, "" when there is none.
     */
    public static String getErrorMsg(JSONObject json) {
        if (json == null) {
            return "";
        }
        return json.optString("message", "");
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whole stream as UTF-8 text ("" when it cannot be read). The stream is closed.
     */
    public static String readTextFile(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
        } catch (Exception e) {
            errorLog(e);
        }
        return sb.toString();
    }

    /**
     * Error picture and text of an empty view: no network, or a failed load.
     */
    public static void resetTips(boolean noNetwork, ImageView icon, TextView message) {
        if (icon != null) {
            icon.setImageResource(noNetwork ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank);
        }
        if (message != null) {
            message.setText(noNetwork ? NO_NETWORK_TIPS : "加载失败，请稍后重试");
        }
    }

    /**
     * Touching anything in the tree that is not an EditText hides the keyboard.
     */
    public static void setupUI(final Activity activity, View view) {
        if (view == null) {
            return;
        }
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoftKeyboard(activity);
                }
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupUI(activity, group.getChildAt(i));
            }
        }
    }
}

package com.evvotra.mobile.consumer.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evvotra.mobile.consumer.MyApp;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Local store (SharedPreferences) of the logged-in account, the settings switches, the "last
 * seen" times of the feeds and a cache of GET responses.
 */
public class AccountInfo {

    private static final String FILE_ACCOUNT = "account";
    private static final String FILE_CACHE = "request_cache";

    private static final String KEY_USER = "user";
    private static final String KEY_NEED_PUSH = "need_push";
    private static final String KEY_ALLOW_UPDATE = "allow_update";
    private static final String KEY_NETLESS = "netless";
    private static final String KEY_SHOW_CARD = "show_card";
    private static final String KEY_WELCOME_REPURCHASE = "show_welcome_repurchase";
    private static final String KEY_SELLER_TIME = "seller_time";
    private static final String KEY_SHOP_TIME = "shop_time";
    private static final String KEY_TICKET_TIME = "ticket_time";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_ACCOUNT, Context.MODE_PRIVATE);
    }

    /**
     * The saved account (with its session token), or an empty UserObject (id 0, not logged in).
     */
    public static UserObject loadAccount(MyApp app) {
        String json = sp(app).getString(KEY_USER, null);
        if (json != null) {
            try {
                UserObject user = new Gson().fromJson(json, UserObject.class);
                if (user != null) {
                    return user;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new UserObject();
    }

    /**
     * Saves the account; null removes it (logout).
     */
    public static void saveAccount(Context context, UserObject user) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = sp(context).edit();
        if (user == null) {
            editor.remove(KEY_USER);
        } else {
            editor.putString(KEY_USER, new Gson().toJson(user));
        }
        editor.apply();
    }

    public static boolean getNeedPush(Context context) {
        return sp(context).getBoolean(KEY_NEED_PUSH, true);
    }

    public static void setNeedPush(Context context, boolean value) {
        sp(context).edit().putBoolean(KEY_NEED_PUSH, value).apply();
    }

    public static boolean getAllowUpdate(Context context) {
        return sp(context).getBoolean(KEY_ALLOW_UPDATE, true);
    }

    public static void setAllowUpdate(Context context, boolean value) {
        sp(context).edit().putBoolean(KEY_ALLOW_UPDATE, value).apply();
    }

    /** No-image (data saving) mode. */
    public static boolean getNetless(Context context) {
        return sp(context).getBoolean(KEY_NETLESS, false);
    }

    public static void setNetless(Context context, boolean value) {
        sp(context).edit().putBoolean(KEY_NETLESS, value).apply();
    }

    /** Whether the home card dialog was shown already. */
    public static boolean getShowCard(Context context) {
        return sp(context).getBoolean(KEY_SHOW_CARD, false);
    }

    public static void setShowCard(Context context, boolean value) {
        sp(context).edit().putBoolean(KEY_SHOW_CARD, value).apply();
    }

    /** Whether the welcome repurchase dialog was dismissed for good. */
    public static boolean getShowWelcomeRepurchase(Activity activity) {
        return sp(activity).getBoolean(KEY_WELCOME_REPURCHASE, false);
    }

    public static void setShowWelcomeRepurchase(Context context, boolean value) {
        sp(context).edit().putBoolean(KEY_WELCOME_REPURCHASE, value).apply();
    }

    /** Time (epoch seconds as text) of the last first-page load of the seller feed; "" at first. */
    public static String getSerrlerTime(Context context) {
        return sp(context).getString(KEY_SELLER_TIME, "");
    }

    public static void setSerrlerTim(Context context, String time) {
        sp(context).edit().putString(KEY_SELLER_TIME, time).apply();
    }

    /** Same for the personal-shop feed. */
    public static String getShopTime(Context context) {
        return sp(context).getString(KEY_SHOP_TIME, "");
    }

    public static void setShopTime(Context context, String time) {
        sp(context).edit().putString(KEY_SHOP_TIME, time).apply();
    }

    /** Same for the coupon center. */
    public static String getTicketTime(Context context) {
        return sp(context).getString(KEY_TICKET_TIME, "");
    }

    public static void setTicketTime(Context context, String time) {
        sp(context).edit().putString(KEY_TICKET_TIME, time).apply();
    }

    /**
     * Keeps a response body under its URL; null removes it.
     */
    public static void saveGetRequestCache(Context context, String url, JSONObject json) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_CACHE, Context.MODE_PRIVATE).edit();
        if (json == null) {
            editor.remove(url);
        } else {
            editor.putString(url, json.toString());
        }
        editor.apply();
    }

    /**
     * The body saved for the URL, or null.
     */
    public static JSONObject getGetRequestCache(Context context, String url) {
        if (context == null) {
            return null;
        }
        String json = context.getSharedPreferences(FILE_CACHE, Context.MODE_PRIVATE).getString(url, null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}

package com.evvotra.mobile.consumer.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences store of the city choice (cityName, cityName1, cityId, cityCode) and the
 * city list (cityData).
 */
public class SPUtils {

    private static final String FILE_NAME = "city_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Long, Boolean, Float or Double (other objects as their text).
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            editor.putFloat(key, ((Double) value).floatValue());
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** The stored text, "" when absent. */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /** The stored long, 0 when absent. */
    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    /**
     * Stores the list as JSON together with its element class, so getLists can rebuild it.
     */
    public static <T> void saveList(Context context, String key, List<T> list) {
        if (list == null || list.isEmpty()) {
            sp(context).edit().remove(key).apply();
            return;
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("type", list.get(0).getClass().getName());
        stored.add("list", new Gson().toJsonTree(list));
        sp(context).edit().putString(key, stored.toString()).apply();
    }

    /**
     * The list saved with saveList, or an empty list when none is stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getLists(Context context, String key) {
        String json = sp(context).getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            JsonObject stored = new JsonParser().parse(json).getAsJsonObject();
            Class<?> type = Class.forName(stored.get("type").getAsString());
            JsonArray array = stored.getAsJsonArray("list");
            return (List<T>) new Gson().fromJson(array, TypeToken.getParameterized(List.class, type).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}

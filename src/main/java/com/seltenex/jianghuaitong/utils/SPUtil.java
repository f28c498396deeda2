/*
 * Holds one private SharedPreferences file in a static field. init must run before any get or set,
 * because both read the field that init fills.
 */
package com.seltenex.jianghuaitong.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences (AppContext opens them at start).
 */
public class SPUtil {

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("jianghuaitong", Context.MODE_PRIVATE);
    }

    /**
     * The stored text, "" when none.
     */
    public static String getSharedPreferenceStringValue(String key) {
        return sPreferences.getString(key, "");
    }

    public static void setSharedPreferenceValue(String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        sPreferences.edit().putString(key, value).apply();
    }
}

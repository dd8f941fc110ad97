/*
 * Stores and reads values in one private preferences file, opened from the application instance on
 * each call, so BaseApplication must exist first. put picks the typed setter from the value's
 * runtime class and writes with apply. get picks the getter from the default's class, so a read
 * must pass a default of the type that was stored.
 */
package cn.melvirio.bluesky.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.melvirio.bluesky.common.base.BaseApplication;

/**
 * The app's SharedPreferences; values are String, Boolean or Integer.
 */
public class SPUtils {

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences("blue_sky", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Anything else, Long and null included, is stored as its String.valueOf text; a null
            // value is saved as "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background; later reads see the new value at once.
        editor.apply();
    }

    /**
     * Returns the stored value in the type of the default.
     */
    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp().getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp().getInt(key, (Integer) defaultValue);
        }
        // A default that is not a String, such as a Long, throws ClassCastException here. A null
        // default gives null when the key is missing.
        return sp().getString(key, (String) defaultValue);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}

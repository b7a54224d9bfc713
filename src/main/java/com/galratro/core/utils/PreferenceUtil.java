/*
 * Writes single values into one private preferences file. apply() updates the in-memory copy at
 * once and writes to disk in the background.
 */
package com.galratro.core.utils;

import android.content.Context;

/**
 * Writes into the SDK's one SharedPreferences file.
 */
public class PreferenceUtil {
    /**
     * The tests open this same file name directly to check the "zkOaid" and "isAgree" values.
     */
    public static final String SP_NAME = "zk_sdk_config";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

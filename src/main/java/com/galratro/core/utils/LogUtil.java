/*
 * Thin wrappers over android.util.Log. The one-argument d() uses the fixed tag "ZKSDK", while the
 * others take the caller's tag.
 */
package com.galratro.core.utils;

import android.util.Log;

/**
 * SDK log output over android.util.Log.
 */
public class LogUtil {
    private static final String TAG = "ZKSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

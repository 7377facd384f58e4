package com.aldano.sdk.utils;

import android.util.Log;

/**
 * The SDK's log. Info and debug lines are written only when isDebug is on (the ALDANO_DEBUG
 * meta-data); errors always are.
 */
public class LogUtil {

    private static final String TAG = "AldaNoSDK";
    public static boolean isDebug = false;

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug) Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}

/*
 * Reads and writes booleans in one private preferences file named aldano_sdk, kept apart from the
 * app's default preferences.
 */
package com.aldano.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own shared preferences.
 */
public class AldaNoSharedPUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("aldano_sdk", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following getBoolean sees the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}

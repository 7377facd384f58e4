/*
 * Finds resources by name at run time with Resources.getIdentifier in the app's own package, so
 * callers reach layouts, view ids and strings without generated R fields.
 */
package com.aldano.sdk.utils;

import android.content.Context;

/**
 * The app's resources looked up by name.
 */
public class AldaNoResourceUtil {

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static String getString(Context context, String name) {
        // An unknown name gives identifier 0, and getString(0) throws Resources.NotFoundException
        // instead of returning null.
        return context.getString(getIdentifier(context, name, "string"));
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex (not served here). On ART every dex file of the
 * app loads by itself, so install has nothing to do.
 */
public class MultiDex {

    public static void install(Context context) {
    }
}

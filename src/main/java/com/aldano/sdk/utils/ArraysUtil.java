/*
 * Tells whether a string array holds a value; a null array counts as not holding it.
 */
package com.aldano.sdk.utils;

public class ArraysUtil {

    public static boolean contain(String[] array, String value) {
        if (array == null) return false;
        for (String item : array) {
            if (item.equals(value)) return true;
        }
        return false;
    }
}

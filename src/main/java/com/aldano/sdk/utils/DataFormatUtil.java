/*
 * Each number converter reads a Number directly and otherwise parses the value's text, so boxed
 * numbers and numeric strings from config or JSON both work.
 */
package com.aldano.sdk.utils;

/**
 * Turns a raw config value into the type asked for: a missing or malformed value gives "" or 0
 * (false for booleans).
 */
public class DataFormatUtil {

    public static String formatString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static int formatInt(Object value) {
        // Goes through double, so "3.9" gives 3 because the cast truncates toward zero, and values
        // beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
        return (int) formatDouble(value);
    }

    public static float formatFloat(Object value) {
        return (float) formatDouble(value);
    }

    public static long formatLong(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            // An exact long parse comes first so large whole numbers keep every digit; text such
            // as "12.5" fails here and falls back to the double path, giving 12.
            return Long.parseLong(formatString(value).trim());
        } catch (NumberFormatException e) {
            return (long) formatDouble(value);
        }
    }

    public static double formatDouble(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return Double.parseDouble(formatString(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean formatBoolean(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        String text = formatString(value).trim();
        // Only "true" in any letter case or exactly "1" count as true; "yes" or "2" give false.
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}

/*
 * Converts loosely typed values into maps, numbers and booleans. Every numeric helper goes through
 * toNumber and then narrows its result, so a value that toNumber rejects gives null or the
 * caller's default.
 */
package com.prirero.android.helpers;

import android.util.Log;

import java.util.Map;

/**
 * Reads loosely typed JSON values (numbers sent as strings, booleans as "1"/"true") as the type a
 * caller needs.
 */
public final class CouchTyper {
    private static final String TAG = "CouchTyper";

    /** What a failed conversion does besides returning null. */
    public enum FAIL { LOG }

    private CouchTyper() {
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> toMap(Object value, FAIL fail) {
        // A null passes through as null without a warning.
        if (value == null || value instanceof Map) {
            return (Map<String, Object>) value;
        }
        Log.w(TAG, "Not a map: " + value);
        return null;
    }

    public static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            try {
                // A point or exponent picks Double and anything else picks Long: " 1.5 " gives 1.5
                // and "42" gives 42L, while "", "0x10" or a value past the long range throw and
                // give null.
                return s.contains(".") || s.contains("e") || s.contains("E") ? (Number) Double.valueOf(s) : (Number) Long.valueOf(s);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static Integer toInteger(Object value) {
        Number n = toNumber(value);
        // intValue truncates and wraps: "2.9" gives 2, and 4294967297L gives 1.
        return n == null ? null : n.intValue();
    }

    public static int toInt(Object value, int defaultValue) {
        Number n = toNumber(value);
        return n == null ? defaultValue : n.intValue();
    }

    public static long toLong(Object value, long defaultValue) {
        Number n = toNumber(value);
        return n == null ? defaultValue : n.longValue();
    }

    public static Float toFloat(Object value) {
        Number n = toNumber(value);
        return n == null ? null : n.floatValue();
    }

    /** True for true, a non-zero number, "true", "yes" or "1"; false for anything else. */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Any non-zero number counts, so 0.5 is true, though the string "0.5" is false below.
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1");
        }
        return false;
    }
}

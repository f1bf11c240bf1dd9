/*
 * Null-tolerant equality, hashing and null-check helpers. On SDK 19 and above, areEqual and hash
 * use java.util.Objects through the nested Api19 class; below that they fall back to equivalent
 * manual code.
 */
package o;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

/**
 * They may not be needed with {@code java.util.Objects} except that functions are
 * only available since API 19.
 */
public class ObjectUtils {
    public static boolean areEqual(Object a, Object b) {
        // Below 19, identical references, including two nulls, are equal; otherwise a non-null a
        // decides through equals, so areEqual(null, x) is false for any non-null x.
        return Build.VERSION.SDK_INT >= 19 ? ObjectUtils.Api19.areEqual(a, b) : ((a == b) || (a != null && a.equals(b)));
    }

    public static int hash(Object... values) {
        return Build.VERSION.SDK_INT >= 19 ? ObjectUtils.Api19.hash(values) : Arrays.hashCode(values);
    }

    public static String toStringOrDefault(Object object, String def) {
        return object != null ? object.toString() : def;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }

        return obj;
    }

    public static <T> T identity(T t) {
        return t;
    }

    /**
     * Only reached after the SDK 19 check passes.
     */
    static class Api19 {
        static boolean areEqual(Object a, Object b) {
            return Objects.equals(a, b);
        }

        static int hash(Object... values) {
            return Objects.hash(values);
        }
    }
}

/*
 * checkNotNull returns its argument as is, and its annotation tells the nullness checker the value
 * is non-null afterwards. checkState throws an IllegalStateException without a message on false.
 */
package o;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.dataflow.qual.Pure;

public final class Preconditions {
    @EnsuresNonNull({"#1"})
    @Pure
    public static <T> T checkNotNull(T t) {
        return t;
    }

    @Pure
    public static void checkState(boolean z) {
        if (!z) {
            throw new IllegalStateException();
        }
    }
}

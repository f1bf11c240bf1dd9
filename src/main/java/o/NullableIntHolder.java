/*
 * Mutable box for an Integer that may be null, read and written directly.
 */
package o;

public final class NullableIntHolder {
    public Integer value;
}

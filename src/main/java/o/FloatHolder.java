/*
 * Holds a single nullable Float in a public, mutable field.
 */
package o;

public final class FloatHolder {
    public Float value;
}

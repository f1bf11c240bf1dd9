/*
 * Mutable holder for one float, read and written through its field.
 */
package app;

public final class FloatValue {
    public float value;
}

/*
 * Mutable int box, starting at zero, that callers can share.
 */
package o;

public final class IntHolder {
    public int value = 0;
}

/*
 * Holds a single Timer, created with the scope and exposed as a final field.
 */
package o;

public final class OffsetScope {
    public final Timer timer = new Timer();
}

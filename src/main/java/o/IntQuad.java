/*
 * Mutable holder of four public int fields with no behavior.
 */
package o;

public final class IntQuad {
    public int first;
    public int fourth;
    public int second;
    public int third;
}

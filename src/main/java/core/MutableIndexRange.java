/*
 * Holds a start, a current position and an end index; start and current can be reassigned, but end
 * is fixed.
 */
package core;

public final class MutableIndexRange implements IndexRange {

    public int start;

    public int current;

    public final int end;

    public MutableIndexRange(int start, int current, int end) {
        this.start = start;
        this.current = current;
        this.end = end;
    }
}

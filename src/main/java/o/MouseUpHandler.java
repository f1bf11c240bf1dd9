package o;

/**
 * Implementations return a MouseUpResult for each call, given four ints and a long.
 */
public interface MouseUpHandler {
    MouseUpResult onMouseUp(int i, int i2, int i3, int i4, long j);
}

/*
 * Mutable holder for width, height, left and top, each starting at zero.
 */
package o;

public final class Dimensions {
    public int width = 0;
    public int height = 0;
    public int left = 0;
    public int top = 0;
}

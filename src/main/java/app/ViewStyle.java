/*
 * Mutable holder for a view's margins, sizes, gravity, colors and flags; unset fields keep Java
 * defaults.
 */
package app;

public final class ViewStyle {
    public boolean autoHide;
    public int bottomMargin;
    public int gravity;
    public int iconSize;
    public int[] colors;
    public int leftMargin;
    public int maxWidth;
    public int radius;
    public int rightMargin;
    public int topMargin;
    public boolean visible;
}

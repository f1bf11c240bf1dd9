/*
 * Callback interface notified with a new width and height.
 */
package o;

public interface SizeChangeListener {
    void onSizeChanged(int width, int height);
}

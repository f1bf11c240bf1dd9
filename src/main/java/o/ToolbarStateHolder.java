/*
 * Exposes an animation host, a view node and a settable timestamp.
 */
package o;

public interface ToolbarStateHolder {
    AnimationHost getAnimationHost();

    ViewNode getViewNode();

    long getTimestamp();

    void setTimestamp(long timestamp);
}

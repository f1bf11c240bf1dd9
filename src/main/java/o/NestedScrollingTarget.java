/*
 * Declares stopping nested scrolling and checking whether nested scrolling is enabled.
 */
package o;

public interface NestedScrollingTarget {
    void stopNestedScroll();

    boolean isNestedScrollingEnabled();
}

/*
 * Contract for a float value that is read, updated with a fraction and layout, and applied to a
 * layout.
 */
package app;

public interface PaddingAnimator {
    float getValue();

    boolean update(float value, float fraction, LayoutInfo layout);

    void apply(LayoutInfo layout);
}

/*
 * Declares the operations for driving an animated element: attaching layout info, setting bounds,
 * pivot, rect, raw values and progress, and starting it. Two static helpers forward to these with
 * a fixed second argument.
 */
package o;

public interface AnimationHost {
    void attachLayout(LayoutInfo layoutInfo, int i);

    void setBounds(float f, float f2, float f3, float f4, int i);

    void setPivot(float f, float f2);

    void setProgress(float f, long j);

    void setRect(float f, float f2, float f3, float f4);

    void setValues(float[] fArr);

    static void bindLayout(AnimationHost animationHost, LayoutInfo layoutInfo) {
        ResourceIds.Defaults defaults = ResourceIds.DEFAULTS;
        animationHost.attachLayout(layoutInfo, ((ResourceIds.Defaults) null).defaultValue());
    }

    /**
     * Sets only the horizontal pivot, and the vertical pivot is always forced to 0.
     */
    static void setPivotX(AnimationHost animationHost, float f) {
        animationHost.setPivot(f, 0.0f);
    }

    void start(float f, float f2, long j);
}

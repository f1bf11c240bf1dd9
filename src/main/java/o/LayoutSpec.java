/*
 * Holds an immutable, named set of size, mode, margin, gravity, weight and flag values, all fixed
 * at construction.
 */
package o;

final class LayoutSpec {
    public final String name;
    public final float width;
    public final float height;
    public final int widthMode;
    public final int heightMode;
    public final float marginStart;
    public final float marginEnd;
    public final int gravity;
    public final float weight;
    public final int flags;

    /**
     * Fills every numeric field with the lowest value of its type, -Float.MAX_VALUE for floats and
     * Integer.MIN_VALUE for ints, so a spec built from a name alone carries these markers instead
     * of zeros.
     */
    public LayoutSpec(String name) {
        this(
                name,
                -3.4028235E38f,
                -3.4028235E38f,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE,
                -3.4028235E38f,
                -3.4028235E38f,
                Integer.MIN_VALUE,
                -3.4028235E38f,
                Integer.MIN_VALUE);
    }

    /**
     * Stores each argument as given, with no checks or copying.
     */
    public LayoutSpec(
            String name,
            float width,
            float height,
            int widthMode,
            int heightMode,
            float marginStart,
            float marginEnd,
            int gravity,
            float weight,
            int flags) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.widthMode = widthMode;
        this.heightMode = heightMode;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        this.gravity = gravity;
        this.weight = weight;
        this.flags = flags;
    }
}

/*
 * Builds a corner outline that starts at (0, size*scale) and draws one straight line to
 * (size*scale, 0).
 */
package o;

public final class ArcSweepTransform extends CornerPathBuilder {
    float lastAngle = -1.0f;

    @Override
    public final void buildCornerPath(OutlinePath path, float angle, float scale, float size) {
        path.startAt(0.0f, size * scale, 180.0f, 90.0f);
        double sizeValue = size;
        double scaleValue = scale;
        // Sine of 90 degrees is 1 and of 0 degrees is 0, so size 10 and scale 2 end the line at
        // (20, 0).
        path.lineTo((float) (Math.sin(Math.toRadians(90.0d)) * sizeValue * scaleValue), (float) (sizeValue * Math.sin(Math.toRadians(0.0d)) * scaleValue));
    }
}

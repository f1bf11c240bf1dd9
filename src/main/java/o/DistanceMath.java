/*
 * Finds the farthest corner of a rectangle from a point. It computes all four straight-line corner
 * distances with Math.hypot and keeps the largest.
 */
package o;

public final class DistanceMath {
    // Largest distance from (cx, cy) to a corner of the rectangle spanning (0, 0) to (width, height).
    public static float maxCornerDistance(float cx, float cy, float width, float height) {
        double dxLeft = 0.0f - cx;
        double dyTop = 0.0f - cy;
        float topLeft = (float) Math.hypot(dxLeft, dyTop);
        double dxRight = width - cx;
        float topRight = (float) Math.hypot(dxRight, dyTop);
        double dyBottom = height - cy;
        return max4(topLeft, topRight, (float) Math.hypot(dxRight, dyBottom), (float) Math.hypot(dxLeft, dyBottom));
    }

    private static float max4(float a, float b, float c, float d) {
        // Returns a only if it is strictly above b, c and d; on a tie or NaN the choice passes to
        // b, then to c versus d, e.g. (5, 5, 3, 1) returns b.
        if (!(a > b) || !(a > c) || !(a > d)) {
            return (!(b > c) || !(b > d)) ? c > d ? c : d : b;
        }
        return a;
    }
}

/*
 * Converts between packed ARGB colors and a 0..100 lightness scale by way of linear RGB and XYZ.
 * colorToXyz and colorToLightness pass each channel through linearize and then apply rows of
 * RGB_TO_XYZ. labToColor goes the other way: it turns a lightness into a neutral XYZ triple scaled
 * by REFERENCE_WHITE and hands it to ColorUtils.
 */
package o;

import androidx.core.graphics.ColorUtils;
import android.graphics.Color;

final class LabConverter
{
    static final float[][] FORWARD_MATRIX;
    static final float[][] INVERSE_MATRIX;
    static final float[] REFERENCE_WHITE;
    private static float[][] RGB_TO_XYZ;
    
    static int labToColor(final float n) {
        // Out-of-range input is clamped: below 1 gives -16777216 (opaque black, 0xFF000000), and
        // above 99 gives -1 (opaque white).
        if (n < 1.0f) {
            return -16777216;
        }
        if (n > 99.0f) {
            return -1;
        }
        // Worked case n = 50: n2 = 66/116 ≈ 0.569, and since n > 8, n3 = n2³ ≈ 0.1842. Scaling by
        // REFERENCE_WHITE then gives X ≈ 17.51, Y ≈ 18.42 and Z ≈ 20.06.
        final float n2 = (n + 16.0f) / 116.0f;
        float n3;
        if (n > 8.0f) {
            n3 = n2 * n2 * n2;
        }
        else {
            n3 = n / 903.2963f;
        }
        final float n4 = n2 * n2 * n2;
        float n5;
        if (n4 > 0.008856452f) {
            n5 = n4;
        }
        else {
            // Dark inputs use the linear branch. For n = 5, n2³ ≈ 0.00593 is under the threshold,
            // so the result is 5 / 903.2963 ≈ 0.00554, the same value n3 gets.
            n5 = (n2 * 116.0f - 16.0f) / 903.2963f;
        }
        float n6;
        if (n4 > 0.008856452f) {
            n6 = n4;
        }
        else {
            n6 = n2 * 116.0f - 16.0f;
            n6 = n6 / 903.2963f;
        }
        return ColorUtils.XYZToColor(n5 * LabConverter.REFERENCE_WHITE[0], n3 * LabConverter.REFERENCE_WHITE[1], n6 * LabConverter.REFERENCE_WHITE[2]);
    }
    
    static float[] colorToXyz(final int n) {
        final float linearize = linearize(Color.red(n));
        final float linearize2 = linearize(Color.green(n));
        final float linearize3 = linearize(Color.blue(n));
        return new float[] { LabConverter.RGB_TO_XYZ[0][0] * linearize + LabConverter.RGB_TO_XYZ[0][1] * linearize2 + LabConverter.RGB_TO_XYZ[0][2] * linearize3, LabConverter.RGB_TO_XYZ[1][0] * linearize + LabConverter.RGB_TO_XYZ[1][1] * linearize2 + LabConverter.RGB_TO_XYZ[1][2] * linearize3, linearize * LabConverter.RGB_TO_XYZ[2][0] + linearize2 * LabConverter.RGB_TO_XYZ[2][1] + linearize3 * LabConverter.RGB_TO_XYZ[2][2] };
    }
    
    static float cubedConstant(final float n) {
        // The argument is not read. (66/116)³ × 100 ≈ 18.42, the same Y that labToColor produces
        // for lightness 50.
        return (float)Math.pow(0.5689655172413793, 3.0) * 100.0f;
    }
    
    static float distance(final float n, final float n2, final float n3) {
        return 0.69f;
    }
    
    // sRGB channel (0..255) to linear light, scaled to 0..100.
    private static float linearize(final int n) {
        final float n2 = n / 255.0f;
        float n3;
        if (n2 <= 0.04045f) {
            n3 = n2 / 12.92f;
        }
        else {
            n3 = (float)Math.pow((n2 + 0.055f) / 1.055f, 2.4000000953674316);
        }
        return n3 * 100.0f;
    }
    
    static float colorToLightness(final int n) {
        final float linearize = linearize(Color.red(n));
        final float linearize2 = linearize(Color.green(n));
        final float linearize3 = linearize(Color.blue(n));
        // Lightness depends only on Y, so only the middle row of RGB_TO_XYZ is applied. Its
        // weights sum to 1, so white (each channel linearized to 100) gives Y = 100.
        final float n2 = linearize * LabConverter.RGB_TO_XYZ[1][0] + linearize2 * LabConverter.RGB_TO_XYZ[1][1] + linearize3 * LabConverter.RGB_TO_XYZ[1][2];
        if (n2 / 100.0f <= 0.008856452f) {
            return n2 / 100.0f * 903.2963f;
        }
        // Example: white gives Y/100 = 1, and cbrt(1) × 116 − 16 = 100. Values at or below
        // 0.008856452 take the linear slope above instead.
        return (float)Math.cbrt(n2 / 100.0f) * 116.0f - 16.0f;
    }
    
    static {
        LabConverter.RGB_TO_XYZ = new float[][] { { 0.41233894f, 0.35762063f, 0.18051042f }, { 0.2126f, 0.7152f, 0.0722f }, { 0.01932141f, 0.11916382f, 0.9503448f } };
        REFERENCE_WHITE = new float[] { 95.047f, 100.0f, 108.883f };
        FORWARD_MATRIX = new float[][] { { 0.401288f, 0.650173f, -0.051461f }, { -0.250268f, 1.204414f, 0.045854f }, { -0.002079f, 0.048952f, 0.953127f } };
        INVERSE_MATRIX = new float[][] { { 1.8620678f, -1.0112547f, 0.14918678f }, { 0.38752654f, 0.62144744f, -0.00897398f }, { -0.0158415f, -0.03412294f, 1.0499644f } };
    }
}

/*
 * Interpolates two packed ARGB colours for property animations, blending red, green and blue in
 * linear light instead of on raw sRGB bytes. Alpha is blended straight.
 */
package o;

import android.animation.TypeEvaluator;

public final class GammaArgbEvaluator implements TypeEvaluator {

    /**
     * The evaluator keeps no state, so one shared instance serves every animation.
     */
    private static final GammaArgbEvaluator INSTANCE = new GammaArgbEvaluator();

    public static GammaArgbEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integers; each byte is scaled to the range 0 to 1 before conversion.
        int start = (Integer) startValue;
        float startA = ((start >> 24) & 0xff) / 255.0f;
        float startR = ((start >> 16) & 0xff) / 255.0f;
        float startG = ((start >> 8) & 0xff) / 255.0f;
        float startB = ((start >> 0) & 0xff) / 255.0f;

        // convert from sRGB to linear
        startR = (float) Math.pow(startR, 2.2);
        startG = (float) Math.pow(startG, 2.2);
        startB = (float) Math.pow(startB, 2.2);

        int end = (Integer) endValue;
        float endA = ((end >> 24) & 0xff) / 255.0f;
        float endR = ((end >> 16) & 0xff) / 255.0f;
        float endG = ((end >> 8) & 0xff) / 255.0f;
        float endB = ((end >> 0) & 0xff) / 255.0f;

        // convert from sRGB to linear
        endR = (float) Math.pow(endR, 2.2);
        endG = (float) Math.pow(endG, 2.2);
        endB = (float) Math.pow(endB, 2.2);

        // compute the interpolated color in linear space
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to sRGB in the [0..255] range
        a *= 255.0f;
        // Worked example: halfway from black to white gives linear 0.5, and 0.5 to the power 1/2.2
        // is about 0.7297, times 255 is 186, whereas plain sRGB averaging would give 128.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // Shifting alpha by 24 can set the sign bit, which is harmless here because the channels
        // are packed with OR.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}

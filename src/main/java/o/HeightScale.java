/*
 * Scale function that multiplies a rectangle's height by a fixed factor, with equality and hashing
 * based only on that factor.
 */
package o;

import android.graphics.RectF;

import java.util.Arrays;

public final class HeightScale implements ScaleFunction {
    private final float scale;

    public HeightScale(float scale) {
        this.scale = scale;
    }

    @Override // o.ScaleFunction
    public final float computeScale(RectF rectF) {
        // For example, a factor of 0.5 and a rectangle 200 tall give 100; the width plays no part.
        return this.scale * rectF.height();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeightScale)) {
            return false;
        }
        // Compares with float !=, so two distinct instances that both hold NaN are unequal.
        if (this.scale != ((HeightScale) obj).scale) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.scale)});
    }
}

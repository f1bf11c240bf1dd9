/*
 * Scale provider that adds a fixed offset to another provider's scale and floors the result at
 * zero. Nested offset providers are flattened when built, so one wrapper holds the total offset
 * over a provider that is not itself an offset provider.
 */
package app;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetScaleProvider implements ScaleProvider {
    private final float offset;
    private final ScaleProvider provider;

    public OffsetScaleProvider(float f, ScaleProvider scaleProvider) {
        // Flattens nested offset providers into one, summing their offsets.
        ScaleProvider scaleProvider2 = scaleProvider;
        // The trailing variable stays one wrapper behind, so each offset is added as its inner
        // provider is taken. Example: offset 1 over an offset-2 wrapper of a base gives the base
        // with offset 3.
        for (ScaleProvider scaleProvider3 = scaleProvider; scaleProvider2 instanceof OffsetScaleProvider; scaleProvider3 = scaleProvider2) {
            scaleProvider2 = ((OffsetScaleProvider) scaleProvider2).provider;
            f += ((OffsetScaleProvider) scaleProvider3).offset;
        }
        this.provider = scaleProvider2;
        this.offset = f;
    }

    @Override
    public final float computeScale(RectF rectF) {
        // Example: base 0.5 with offset -1 gives 0, not -0.5.
        return Math.max(0.0f, this.provider.computeScale(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetScaleProvider)) {
            return false;
        }
        OffsetScaleProvider offsetScaleProvider = (OffsetScaleProvider) obj;
        // Compares the flattened provider and total offset, so differently nested but equal chains
        // match.
        if (this.provider.equals(offsetScaleProvider.provider) && this.offset == offsetScaleProvider.offset) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.provider, Float.valueOf(this.offset)});
    }
}

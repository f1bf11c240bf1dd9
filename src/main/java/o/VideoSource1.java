/*
 * Converts between pixel and dp units using getDensity. This includes pairs of floats packed into
 * one long: high half in the upper 32 bits, low half in the lower 32 bits. The invalid sentinel of
 * one packing maps to the invalid sentinel of the other.
 */
package o;

import java.util.List;

public interface VideoSource1 extends DensityConverter {
    @Override
    default long mapFromLong(long j) {
        LongSplitter.Companion factory = LongSplitter.FACTORY;
        if (j != LongSplitter.Companion.getInvalid()) {
            float high = toDp(LongSplitter.getHigh(j));
            float low = toDp(LongSplitter.getLow(j));
            long shifted = Float.floatToIntBits(high);
            // The low bits are masked with 0xffffffffL so sign extension cannot overwrite the high
            // half.
            return PackedFloats.pack(Float.floatToIntBits(low) & 0xffffffffL | shifted << 32);
        }
        PackedFloats.Companion sentinel = PackedFloats.SENTINEL;
        return PackedFloats.Companion.getInvalid();
    }

    @Override
    default long mapToLong(long j) {
        PackedFloats.Companion sentinel = PackedFloats.SENTINEL;
        if (j != PackedFloats.Companion.getInvalid()) {
            float high = toPx(PackedFloats.getHigh(j));
            float low = toPx(PackedFloats.getLow(j));
            long shifted = Float.floatToIntBits(high);
            return LongSplitter.pack(Float.floatToIntBits(low) & 0xffffffffL | shifted << 32);
        }
        LongSplitter.Companion factory = LongSplitter.FACTORY;
        return LongSplitter.Companion.getInvalid();
    }

    @Override
    default float toDp(float f) {
        return FloatConverter.convert(f / getDensity());
    }

    List<Item> getItems(int i, long j);

    @Override
    default float getFloatFromIndex(int i) {
        return FloatConverter.convert(i / getDensity());
    }
}

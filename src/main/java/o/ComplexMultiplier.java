package o;

public final class ComplexMultiplier {
    // Multiplies each packed float component of the value by the matching component of the factor.
    public static final long multiply(long a, long b) {
        float re = PackedFloats.first(a) * PackedFactors.first(b);
        float im = PackedFloats.second(a) * PackedFactors.second(b);
        // The real part takes the high 32 bits; the mask stops the imaginary bits from
        // sign-extending over it.
        return PackedFloats.pack((((long) Float.floatToIntBits(re)) << 32) | (4294967295L & ((long) Float.floatToIntBits(im))));
    }
}

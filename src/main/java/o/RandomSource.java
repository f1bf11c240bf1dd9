package o;

public interface RandomSource {
    float nextFloat();

    long nextLong();

    long nextLongBits();

    /**
     * Uses no randomness: the result is always built from two Dimension.of(48) sizes.
     */
    default long nextRandomLong() {
        float width = Dimension.of(48.0F);
        float height = Dimension.of(48.0F);
        // Packs both float bit patterns into one long: first in the high half, second in the low half
        return PackedSize.of((long) Float.floatToIntBits(width) << 32 | Float.floatToIntBits(height) & 0xffffffffL);
    }
}

/*
 * Writes a fixed slice of a byte array to a BitWriter as 8-bit values, placed after length headers
 * whose layout depends on the slice length.
 */
package o;

final class ByteRangeEncoder extends BaseEncoder {
    private final short start;
    private final short length;

    ByteRangeEncoder(BaseEncoder baseEncoder, int start, int length) {
        super(baseEncoder);
        this.start = (short)start;
        this.length = (short)length;
    }

    @Override
    public final void encode(BitWriter bitWriter, byte[] array) {
        int n = 0;
        while (n < this.length) {
            // Length header at the start, repeated after 31 bytes for runs split in two
            if (n == 0 || n == 31 && this.length <= 62) {
                // Each header opens with the 5-bit value 31; for length 40 it writes 31 and 31,
                // then 31 bytes, then 31 and 9 before the last 9 bytes, while length 100 gets one
                // header carrying 69 in 16 bits.
                bitWriter.writeBits(31, 5);
                int count = this.length;
                if (count > 62) {
                    bitWriter.writeBits(count - 31, 16);
                } else if (n == 0) {
                    bitWriter.writeBits(Math.min(count, 31), 5);
                } else {
                    bitWriter.writeBits(count - 31, 5);
                }
            }
            bitWriter.writeBits(array[this.start + n], 8);
            ++n;
        }
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The range is inclusive, so start 5 with length 3 prints <5::7>.
        stringBuilder.append('<');
        stringBuilder.append(this.start);
        stringBuilder.append("::");
        stringBuilder.append(this.start + this.length - 1);
        stringBuilder.append('>');
        return stringBuilder.toString();
    }
}

/*
 * Records a sequence of boolean runs as bytes holding 0 or 1, one byte per bit, then widens the
 * result so each recorded byte becomes a block of repeated copies.
 */
package o;

final class BitWriter {
    private final byte[] bits;
    private int position;

    BitWriter(int bitCount) {
        bits = new byte[bitCount];
        position = 0;
    }

    /**
     * Appends numBits copies of the value at the write position; writing past the capacity given
     * to the constructor throws ArrayIndexOutOfBoundsException.
     */
    final void write(boolean bit, int numBits) {
        for (int i = 0; i < numBits; i++) {
            byte[] bArr = bits;
            int i2 = position;
            position = i2 + 1;
            bArr[i2] = bit ? (byte) 1 : 0;
        }
    }

    // Repeats every stored value size times.
    final byte[] expand(int size) {
        byte[] result = new byte[(bits.length * size)];
        for (int i = 0; i < result.length; i++) {
            // Integer division maps each output slot back to its source, so with size 3 slots 0 to
            // 2 read bits[0] and slots 3 to 5 read bits[1].
            result[i] = bits[i / size];
        }
        return result;
    }
}

/*
 * Collects a byte run that starts with the three-byte prefix 0x00 0x00 0x01. start arms collection
 * only for the id given to the constructor, and write then appends slices after the prefix,
 * growing the buffer when needed.
 */
package o;

import java.util.Arrays;

final class ByteSink {
    public byte[] buffer = new byte[131];
    public int length;
    private final int expectedId;
    boolean pending;
    boolean started;

    public ByteSink(int expectedId) {
        this.expectedId = expectedId;
        // The buffer starts with the prefix 0x00 0x00 0x01.
        this.buffer[2] = 1;
    }

    public final void start(int id) {
        if (!this.started) {
            // Collection begins only when the id matches. On a mismatch, started stays false and
            // later writes are ignored.
            this.started = id == this.expectedId;
            if (this.started) {
                this.length = 3;
                this.pending = false;
                return;
            }
            return;
        }
        throw new IllegalStateException();
    }

    public final void write(byte[] data, int offset, int limit) {
        if (this.started) {
            int copyLength = limit - offset;
            byte[] bArr = this.buffer;
            if (bArr.length < this.length + copyLength) {
                // Grows to twice the needed size: with length 3 and 200 new bytes, 203 > 131, so
                // the buffer becomes 406.
                bArr = Arrays.copyOf(bArr, (this.length + copyLength) * 2);
            }
            this.buffer = bArr;
            System.arraycopy(data, offset, this.buffer, this.length, copyLength);
            this.length += copyLength;
        }
    }
}

/*
 * Keeps a read position as a byte offset plus a 0–7 bit offset within that byte, and the reading
 * and skipping methods move it forward before calling checkBounds against limit, so a failed check
 * leaves the position past the end. reset repoints the buffer at a ByteReader's array, limit and
 * position, and the byte-aligned methods throw IllegalStateException unless bitOffset is 0.
 */
package o;

// Reads values bit by bit from a byte array, most significant bit first.
public final class BitBuffer {
    public int bitOffset;
    public byte[] buffer;
    public int byteOffset;
    /**
     * Count of readable bytes; the no-argument constructor leaves it at 0, so checkBounds rejects
     * any advance until reset is called.
     */
    public int limit;

    public BitBuffer() {
        this.buffer = SharedByteArrays.DEFAULT;
    }

    public BitBuffer(byte[] obj) {
        this(obj, obj.length);
    }

    public BitBuffer(byte[] obj, int i) {
        this.buffer = obj;
        this.limit = i;
    }

    public final void advanceBit() {
        int i = this.bitOffset + 1;
        this.bitOffset = i;
        if (i == 8) {
            this.bitOffset = 0;
            this.byteOffset++;
        }
        checkBounds();
    }

    public final void advance(int i) {
        // Splits the count into whole bytes and leftover bits; e.g. 13 bits from bitOffset 5 adds
        // 1 byte and 5 bits, and the resulting 10 carries into another byte, leaving bitOffset 2.
        int i2 = i / 8;
        this.byteOffset += i2;
        this.bitOffset += i - (i2 << 3);
        int i3 = this.bitOffset;
        if (i3 > 7) {
            this.byteOffset++;
            this.bitOffset = i3 - 8;
        }
        checkBounds();
    }

    public final boolean readBoolean() {
        boolean z = (this.buffer[this.byteOffset] & (128 >> this.bitOffset)) != 0;
        advanceBit();
        return z;
    }

    public final int readBits(int i) {
        if (i == 0) {
            return 0;
        }
        // Pushing bitOffset past 8 first lets each loop pass take one whole source byte, shifted
        // left by the bits still owed after it.
        this.bitOffset += i;
        int i2 = 0;
        while (true) {
            int i3 = this.bitOffset;
            if (i3 <= 8) {
                break;
            }
            i2 |= (this.buffer[this.byteOffset] & 255) << (i3 - 8);
            this.byteOffset++;
            this.bitOffset -= 8;
        }
        int i4 = this.bitOffset;
        // Adds the top i4 bits of the last byte, then masks to i bits to drop bits of the first
        // byte that were already read; e.g. bitOffset 3 and i = 7 give (b0 << 2 | b1 >> 6) & 0x7F.
        int i5 = (i2 | ((this.buffer[this.byteOffset] & 255) >> (8 - i4))) & (-1 >>> (32 - i));
        if (i4 == 8) {
            this.bitOffset = 0;
            this.byteOffset++;
        }
        checkBounds();
        return i5;
    }

    // Copies i2 bits into bArr starting at index i; a trailing partial byte is left-aligned.
    public final void readBytes(byte[] bArr, int i, int i2) {
        int i3 = i2 >> 3;
        int i4 = 0;
        while (true) {
            byte b = (byte) 0;
            if (i4 < i3) {
                int i5 = i4 + i;
                byte[] bArr2 = this.buffer;
                int i6 = this.byteOffset;
                this.byteOffset = i6 + 1;
                bArr[i5] = b;
                // Each output byte joins the low bits of the current source byte with the high
                // bits of the next; bitOffset stays unchanged through this loop.
                bArr[i5] = (byte) (bArr[i5] | ((byte) ((bArr2[i6] & 255) << this.bitOffset)));
                int i7 = this.byteOffset;
                bArr[i5] = (byte) (bArr[i5] | ((byte) ((bArr2[i7] & 255) >> (8 - this.bitOffset))));
                i4++;
            } else {
                int i8 = i2 & 7;
                if (i8 != 0) {
                    int i9 = i + i3;
                    // Keeps only the destination's low 8 - i8 bits before the leftover bits are
                    // ORed into its top.
                    bArr[i9] = (byte) (bArr[i9] & (255 >> i8));
                    int i10 = this.bitOffset;
                    int i11 = i8 + i10;
                    // If the leftover bits cross into the next byte, the current byte's remaining
                    // bits go in first and bitOffset briefly goes negative; e.g. bitOffset 6 and 3
                    // bits take 2 bits here, then bitOffset becomes 1 and one bit comes from the
                    // next byte.
                    if (i11 > 8) {
                        byte[] bArr3 = this.buffer;
                        int i12 = this.byteOffset;
                        this.byteOffset = i12 + 1;
                        bArr[i9] = (byte) (bArr[i9] | ((bArr3[i12] & 255) << i10));
                        this.bitOffset -= 8;
                    }
                    this.bitOffset += i8;
                    bArr[i9] = (byte) (bArr[i9] | ((byte) ((this.buffer[this.byteOffset] & 255) >> (8 - this.bitOffset) << (8 - i8))));
                    int i13 = this.bitOffset;
                    if (i13 == 8) {
                        this.bitOffset = 0;
                        this.byteOffset++;
                    }
                    checkBounds();
                    return;
                }
                return;
            }
        }
    }

    public final void readBytes(byte[] bArr, int i) {
        if (this.bitOffset != 0) {
            throw new IllegalStateException();
        }
        System.arraycopy(this.buffer, this.byteOffset, bArr, 0, i);
        this.byteOffset += i;
        checkBounds();
    }

    public final void skipBytes(int i) {
        if (this.bitOffset != 0) {
            throw new IllegalStateException();
        }
        this.byteOffset += i;
        checkBounds();
    }

    // The position may sit exactly at the limit only on a byte boundary.
    public final void checkBounds() {
        int i = this.byteOffset;
        if (i >= 0) {
            int i2 = this.limit;
            if (i < i2 || (i == i2 && this.bitOffset == 0)) {
                return;
            }
        }
        throw new IllegalStateException();
    }

    public final void reset(ByteReader reader) {
        byte[] bArr = reader.data;
        int i = reader.limit;
        this.buffer = bArr;
        this.byteOffset = 0;
        this.bitOffset = 0;
        this.limit = i;
        // Converts the byte position to bits and back, so bitOffset always ends at 0; e.g.
        // position 5 gives 40 bits and byteOffset 5.
        int i2 = reader.position << 3;
        this.byteOffset = i2 / 8;
        this.bitOffset = i2 - (this.byteOffset << 3);
        checkBounds();
    }
}

/*
 * Writes raw bytes and multi-byte integers to a wrapped stream in a byte order that can be changed
 * between writes. Byte-array writes go straight to the wrapped stream rather than through
 * FilterOutputStream's byte-by-byte loop. Shorts and ints are split into single bytes: least
 * significant first for little endian, most significant first for big endian.
 */
package o;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

class OrderedOutputStream extends FilterOutputStream {
    private ByteOrder byteOrder;
    final OutputStream out;

    OrderedOutputStream(OutputStream out, ByteOrder byteOrder) {
        super(out);
        this.out = out;
        this.byteOrder = byteOrder;
    }
    public void setByteOrder(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }
    @Override
    public void write(byte[] bArray) throws IOException {
        this.out.write(bArray);
    }
    @Override
    public void write(byte[] bArray, int i, int i2) throws IOException {
        this.out.write(bArray, i, i2);
    }
    public void writeByte(int i) throws IOException {
        this.out.write(i);
    }
    public void writeShort(short s) throws IOException {
        // For example, 0x1234 in little endian writes 0x34 and then 0x12.
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.out.write(s & 255);
            this.out.write((s >>> 8) & 255);
        } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            this.out.write((s >>> 8) & 255);
            this.out.write(s & 255);
        }
    }
    public void writeInt(int i) throws IOException {
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.out.write(i & 255);
            this.out.write((i >>> 8) & 255);
            this.out.write((i >>> 16) & 255);
            // An unsigned shift by 24 leaves only the top byte in the range 0 to 255, so no mask
            // is needed.
            this.out.write(i >>> 24);
        } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            this.out.write(i >>> 24);
            this.out.write((i >>> 16) & 255);
            this.out.write((i >>> 8) & 255);
            this.out.write(i & 255);
        }
    }
    /**
     * The narrowing cast keeps only the low 16 bits, so 0x12345 is written as 0x2345.
     */
    public void writeShort(int i) throws IOException {
        writeShort((short) i);
    }
    /**
     * The narrowing cast keeps only the low 32 bits of the long.
     */
    public void writeInt(long i) throws IOException {
        writeInt((int) i);
    }
}

/*
 * Reads GIF data from a shared ByteBuffer, which the caller must set together with header before
 * any read. On a failed read, a method sets header.status to 1 and returns a fallback instead of
 * throwing, so callers check status after parsing. read supplies the single length bytes that
 * skipAll and readBlock use.
 */
package o;

import android.util.Log;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class GifHeaderParser
{
    public ByteBuffer buffer;
    public final byte[] block;
    public int blockSize;
    public GifHeader header;
    
    public GifHeaderParser() {
        this.block = new byte[256];
        this.blockSize = 0;
    }
    
    public final int[] readColorTable(int n) {
        final int n2 = n * 3;
        final byte[] array = new byte[n2];
        try {
            this.buffer.get(array);
            final int[] array2 = new int[256];
            int n3 = 0;
            for (int i = 0; i < n; ++i) {
                final byte b = array[n3];
                final byte b2 = array[n3 + 1];
                final byte b3 = array[n3 + 2];
                // Packs each RGB triple into an opaque ARGB int: bytes 0x12, 0x34, 0x56 give
                // 0xFF123456. Entries from n up to 256 stay zero.
                array2[i] = ((b & 0xFF) << 16 | 0xFF000000 | (b2 & 0xFF) << 8 | (b3 & 0xFF));
                n3 += 3;
            }
            return array2;
        }
        catch (BufferUnderflowException ex) {
            this.header.status = 1;
            return null;
        }
    }
    
    public final void skipAll() {
        int read;
        do {
            // Each sub-block starts with a length byte, and the skip is clamped to the limit. A
            // zero length, or a failed read that returns 0, ends the loop.
            read = this.read();
            ((Buffer)this.buffer).position(Math.min(this.buffer.position() + read, this.buffer.limit()));
        } while (read > 0);
    }
    
    public final void readBlock() {
        // The length is 0 to 255, so it always fits the 256-byte block.
        this.blockSize = this.read();
        int i = 0;
        if (this.blockSize > 0) {
            try {
                while (i < this.blockSize) {
                    final int n = this.blockSize - i;
                    // A bulk get either copies all n bytes or throws, so this loop runs at most
                    // once.
                    this.buffer.get(this.block, i, n);
                    i += n;
                }
            }
            catch (Exception ex) {
                if (Log.isLoggable("GifHeaderParser", 3)) {}
                this.header.status = 1;
            }
        }
    }
    
    public final int read() {
        int n;
        try {
            n = (this.buffer.get() & 0xFF);
        }
        catch (Exception ex) {
            this.header.status = 1;
            n = 0;
        }
        return n;
    }
}

/*
 * Batches writes into a byte array of at least 64 KiB so the wrapped stream sees fewer, larger
 * writes. Single bytes and array slices fill the buffer. It is drained when full, on flush and on
 * close, and close then shuts the wrapped stream.
 */
package o;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import java.io.IOException;
import java.io.OutputStream;

// Buffers writes in an array borrowed from the pool; the array goes back to the pool on close.
public final class PooledBufferedOutputStream extends OutputStream {

    private int count;
    private byte[] buf;
    private ArrayPool bufferPool;
    private final OutputStream out;

    public PooledBufferedOutputStream(OutputStream outputStream, ArrayPool pool) {
        this.out = outputStream;
        this.bufferPool = pool;
        // Every later size check uses buf.length rather than 65536, so the logic holds for
        // whatever array the pool hands back.
        this.buf = pool.get(65536, byte[].class);
    }

    @Override
    public final void write(int oneByte) throws IOException {
        this.buf[this.count++] = (byte)oneByte;
        this.flushIfFull();
    }

    @Override
    public final void write(byte[] data) throws IOException {
        this.write(data, 0, data.length);
    }

    @Override
    public final void write(byte[] data, int off, int len) throws IOException {
        int bytesWritten = 0;
        int bytesRemaining = len - bytesWritten;
        while (true) {
            // Large writes bypass the buffer only when it is empty. For example, 100000 bytes with
            // count 0 go straight to the wrapped stream, which keeps byte order intact.
            if (this.count == 0 && bytesRemaining >= this.buf.length) {
                this.out.write(data, off + bytesWritten, bytesRemaining);
                break;
            }
            // Copies only what fits. For example, with count 60000 and len 10000, it copies 5536,
            // drains the full buffer, then loops and copies the remaining 4464.
            int numberOfBytesWrite = Math.min(bytesRemaining, this.buf.length - this.count);
            System.arraycopy(data, off + bytesWritten, this.buf, this.count, numberOfBytesWrite);
            this.count += numberOfBytesWrite;
            bytesWritten += numberOfBytesWrite;
            this.flushIfFull();
            if (bytesWritten >= len) {
                break;
            }
            bytesRemaining = len - bytesWritten;
        }
    }

    @Override
    public final void flush() throws IOException {
        if (this.count > 0) {
            this.out.write(this.buf, 0, this.count);
            this.count = 0;
        }
        this.out.flush();
    }

    private void flushIfFull() throws IOException {
        // The count > 0 test keeps an empty array from being treated as full and written on every
        // call.
        if (this.count == this.buf.length && this.count > 0) {
            this.out.write(this.buf, 0, this.count);
            this.count = 0;
        }
    }

    @Override
    public final void close() throws IOException {
        try {
            // The finally block closes the wrapped stream even if draining the buffer throws.
            flush();
        } finally {
            this.out.close();
        }
        // The null check means a repeated close returns the array to the pool only once.
        if (this.buf != null) {
            this.bufferPool.put(this.buf);
            this.buf = null;
        }
    }
}

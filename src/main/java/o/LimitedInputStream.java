/*
 * Each read overload forwards to the wrapped stream and watches for -1, which is the only event
 * that changes the count available() returns.
 */
package o;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream and reports a large number of available bytes until the end of the stream has been read.
 */
final class LimitedInputStream extends InputStream {
    private final InputStream inputStream;
    private int availableBytes;

    public LimitedInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        // Starts at 2^30, a positive count that never shrinks gradually as bytes are consumed and
        // only drops straight to 0.
        this.availableBytes = 1073741824;
    }

    @Override
    public final int read() throws IOException {
        int read = this.inputStream.read();
        if (read == -1) {
            this.availableBytes = 0;
        }
        return read;
    }

    @Override
    public final int read(byte[] bArr) throws IOException {
        int read = this.inputStream.read(bArr);
        if (read == -1) {
            this.availableBytes = 0;
        }
        return read;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int read = this.inputStream.read(bArr, i, i2);
        if (read == -1) {
            this.availableBytes = 0;
        }
        return read;
    }

    @Override
    public final long skip(long j) throws IOException {
        // Skipping leaves the count untouched, so reaching the end through skip alone keeps
        // available() at 2^30.
        return this.inputStream.skip(j);
    }

    @Override
    public final int available() {
        return this.availableBytes;
    }

    @Override
    public final void close() throws IOException {
        this.inputStream.close();
    }
}

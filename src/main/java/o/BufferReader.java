/*
 * Listener whose read pulls bytes into one reused scratch array, whose skip advances the builder's
 * position, and whose begin and record callbacks do nothing.
 */
package o;

import java.io.EOFException;
import java.io.IOException;

// Reads input into a scratch buffer and discards it.
public final class BufferReader implements BufferListener {
    private final byte[] buffer = new byte[4096];

    @Override
    public final int read(Source source, int length, boolean allowEndOfInput) throws IOException {
        // Each call reads at most 4096 bytes, so a request for 10000 returns no more than 4096 and
        // the caller must loop for the rest.
        int min = Math.min(this.buffer.length, length);
        int read = source.read(this.buffer, 0, min);
        // End of input returns -1 only when the caller allows it; otherwise it becomes an
        // EOFException.
        if (read == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        return read;
    }

    @Override
    public final void skip(Builder builder, int length) {
        builder.skip(builder.position + length);
    }

    @Override
    public final void begin(Tracker tracker) {
    }

    @Override
    public final void record(long time, int flags, int size, int offset, Event event) {
    }
}

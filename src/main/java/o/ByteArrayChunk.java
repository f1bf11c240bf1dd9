/*
 * Loads the whole content of a data source into a growable byte array and passes the filled part
 * to a subclass through consume. load opens the source, reads until end of input or cancellation,
 * and always closes the source, ignoring close errors. cancel may be called from another thread;
 * the volatile flag is checked before each read.
 */
package o;

import java.io.IOException;
import java.util.Arrays;

public abstract class ByteArrayChunk extends LoadableChunk {
    private volatile boolean cancelled;
    public byte[] buffer;

    public ByteArrayChunk(DataSource2 dataSource, RequestSpec dataSpec, TrackFormat trackFormat, int trackSelectionReason, Object trackSelectionData, byte[] data) {
        super(dataSource, dataSpec, 3, trackFormat, trackSelectionReason, trackSelectionData, -9223372036854775807L, -9223372036854775807L);
        // A null array becomes the shared empty array, so the first loop pass grows it.
        this.buffer = data == null ? MediaUtil.EMPTY_BYTE_ARRAY : data;
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    protected abstract void consume(byte[] data, int limit) throws IOException;

    @Override
    public final void load() throws IOException {
        try {
            this.dataSource.open(this.dataSpec);
            int bytesRead = 0;
            int limit = 0;
            // Read in 16 KiB steps, growing the buffer as needed.
            while (bytesRead != -1 && !this.cancelled) {
                byte[] current = this.buffer;
                // Keeps 16384 free bytes after limit; e.g. an empty buffer grows to 16384, then
                // with limit 10000 it needs 26384 and grows to 32768.
                if (current.length < limit + 16384) {
                    this.buffer = Arrays.copyOf(current, current.length + 16384);
                }
                bytesRead = this.dataSource.read(this.buffer, limit, 16384);
                if (bytesRead != -1) {
                    limit += bytesRead;
                }
            }

            if (!this.cancelled) {
                // The limit is passed because bytes past it are unfilled.
                consume(this.buffer, limit);
            }

        } finally {
            DataSource2 source = this.dataSource;
            if (source != null) {
                try {
                    source.close();
                } catch (IOException unused) {
                }
            }
        }
    }
}

/*
 * A DecoderInputBuffer built with mode 1 that carries one extra public long.
 */
package o;

import androidx.media3.decoder.DecoderInputBuffer;

public final class SampleBuffer extends DecoderInputBuffer {
    public long extraValue;

    public SampleBuffer() {
        super(1);
    }
}

/*
 * Decoder input buffer that also carries a sample timestamp in microseconds.
 */
package o;

import androidx.media3.decoder.DecoderInputBuffer;

public class SampleBuffer extends DecoderInputBuffer {
    public long timeUs;
    public SampleBuffer() {
        super(1);
    }
}

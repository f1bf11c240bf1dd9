/*
 * Callbacks for read progress, parsed input, reset, seek and finish. onInput may throw
 * ParserException.
 */
package o;

import androidx.media3.common.ParserException;

public interface ExtractorCallbacks {
    void onBytesRead(long position, int count);

    void onFinished();

    void onInput(ParsableData data) throws ParserException;

    void onReset();

    void onSeekTo(StreamOutput output, PayloadReader.TrackIdSource trackIds);
}

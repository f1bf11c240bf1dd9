/*
 * Callback contract for encoding events: start, output configuration, encoded data, errors, pause
 * and stop.
 */
package o;

import androidx.camera.video.internal.encoder.EncodeException;

public interface EncodingListener {
    /**
     * Shared listener that ignores every event, for use where a non-null listener is required.
     */
    public static final EncodingListener NO_OP = new EncodingListener() {
        @Override
        public final void onEncodedData(EncodedOutput encodedOutput) {
        }

        @Override
        public final void onEncodeError(EncodeException encodeException) {
        }

        @Override
        public final void onEncodeStarted() {
        }

        @Override
        public final void onOutputConfig(OutputConfigInfo configInfo) {
        }

        @Override
        public final void onEncodeStopped() {
        }
    };

    void onEncodedData(EncodedOutput encodedOutput);

    void onEncodeError(EncodeException encodeException);

    /**
     * Unlike the other callbacks this has an empty default, so implementers need not handle pause.
     */
    default void onEncodePaused() {
    }

    void onEncodeStarted();

    void onOutputConfig(OutputConfigInfo configInfo);

    void onEncodeStopped();
}

/*
 * Contract for building an encoder MediaFormat. UNSPECIFIED_VALUE is the sentinel that
 * implementations check before writing optional keys.
 */
package o;

import android.media.MediaFormat;

import androidx.camera.video.internal.encoder.InvalidConfigException;

public interface VideoFormatProvider {
    int UNSPECIFIED_VALUE = EncoderDefaults.UNSPECIFIED;

    MediaFormat createVideoFormat() throws InvalidConfigException;
}

/*
 * A single-method interface through which implementers hand out an android.media.MediaFormat.
 */
package o;

import android.media.MediaFormat;

public interface MediaFormatProvider {
    MediaFormat getMediaFormat();
}

/*
 * Returns the encoder's supported quality range directly from
 * MediaCodecInfo.EncoderCapabilities.getQualityRange.
 */
package o;

import android.media.MediaCodecInfo;
import android.util.Range;

public final class RumContext {
    public static Range<Integer> getQualityRange(MediaCodecInfo.EncoderCapabilities capabilities) {
        return capabilities.getQualityRange();
    }
    
}

/*
 * Static pass-throughs that give callers one place to reach three platform audio calls: the
 * minimum input channel count, the input channel count ranges, and setting the context on an
 * AudioRecord.Builder.
 */
package o;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.util.Range;

public final class AudioCompat {
    public static int getMinInputChannels(MediaCodecInfo.AudioCapabilities audioCapabilities) {
        return audioCapabilities.getMinInputChannelCount();
    }

    public static Range<Integer>[] getInputChannelRanges(MediaCodecInfo.AudioCapabilities audioCapabilities) {
        return audioCapabilities.getInputChannelCountRanges();
    }

    public static void setContext(AudioRecord.Builder builder, Context context) {
        builder.setContext(context);
    }
}

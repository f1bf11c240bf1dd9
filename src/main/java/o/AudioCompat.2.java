/*
 * Static wrappers that call AudioRecord and AudioRecordingConfiguration methods directly, for the
 * capture timestamp and the recording client's audio session id.
 */
package o;

import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.media.AudioTimestamp;

public final class AudioCompat {
    public static int getTimestampCompat(AudioRecord audioRecord, AudioTimestamp audioTimestamp,
                                         int timeBase) {
        // Returns the platform status code; the timestamp itself is written into the
        // AudioTimestamp passed in.
        return audioRecord.getTimestamp(audioTimestamp, timeBase);
    }

    public static int getClientSessionId(AudioRecordingConfiguration audioRecordingConfiguration) {
        return audioRecordingConfiguration.getClientAudioSessionId();
    }
}

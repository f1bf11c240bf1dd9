/*
 * Callback receiving a sample's timestamp, release time, SampleData and MediaFormat.
 */
package o;

import android.media.MediaFormat;

public interface SampleListener {
    void onSample(long timestamp, long releaseTime, SampleData sampleData, MediaFormat mediaFormat);
}

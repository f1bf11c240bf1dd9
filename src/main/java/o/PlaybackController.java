/*
 * Contract for a component that drives a sample stream through renderers. It is enabled with a
 * media source, renderers, stream and timing offsets, and can be prepared, started, stopped, reset
 * and released. Its stream can be replaced and it can seek. It reports its loading, playing and
 * ready state, position, track groups and label. As an EventSource listener it also receives keyed
 * messages for a target.
 */
package o;

import androidx.media3.exoplayer.ExoPlaybackException;

import java.io.IOException;

public interface PlaybackController extends EventSource.Listener {
    void enable(MediaSource mediaSource, Renderer[] renderers, SampleStream sampleStream, long positionUs, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs) throws ExoPlaybackException;
    PlaybackInfo getPlaybackInfo();
    SampleStream getStream();
    int getRendererCount();
    int getTrackType();
    boolean isLoading();
    boolean isPlaying();
    boolean isReady();
    long getPosition();
    void replaceStream(Renderer[] renderers, SampleStream stream, long startPositionUs, long offsetUs) throws ExoPlaybackException;
    void maybeThrowError() throws IOException;
    void release();
    void prepare();
    void start() throws ExoPlaybackException;
    void stop();

    void reset();


  /**
   * Optional hook: by default, speed changes are ignored.
   */
  default void setScale(float currentPlaybackSpeed, float targetPlaybackSpeed) throws ExoPlaybackException {}

    /**
     * Optional hook: by default, detaching needs no handling.
     */
    default void onDetached() {}

    interface Listener {
        void onStart();
        void onStop();
    }

    void sendMessage(int messageKey, MessageTarget messageTarget);

    boolean hasPendingSeek();

    void seekTo(long positionUs) throws ExoPlaybackException;
    /**
     * Seeks like the single-argument form, but also receives an elapsed realtime value in
     * microseconds.
     */
    void seekTo(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException;

    TrackGroupArray getTrackGroups();

    String getLabel();
}

/*
 * An event listener whose start and end callbacks on playback events both do nothing.
 */
package o;

public final class NoOpEventListener extends EventListenerBase {
    @Override
    public final void onEventStart(PlaybackEvent playbackEvent) {
    }

    @Override
    public final void onEventEnd(PlaybackEvent playbackEvent) {
    }
}

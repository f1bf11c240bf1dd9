package o;

import androidx.media3.common.PlaybackException;

/**
 * An event that carries an event info together with a media3 PlaybackException, for dispatch
 * through a listener list to PlaybackEventListener entries.
 */
public final class executelambda5lambda4 implements ListenerList.Event {
    public final PlaybackEventListener.EventInfo event;
    public final PlaybackException playbackException;

    @Override
    public final void invoke(Object value) {
        // An entry that is not a PlaybackEventListener makes this cast throw ClassCastException.
        PlaybackEventListener uri = (PlaybackEventListener) value;
    }

    public executelambda5lambda4(PlaybackEventListener.EventInfo event1,
            PlaybackException playbackException1) {
        event = event1;
        playbackException = playbackException1;
    }
}

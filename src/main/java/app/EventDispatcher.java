/*
 * Holds a key, payload and extras; invoke passes only the key and payload to a PlaybackListener's
 * onEvent, and the extras are kept but not forwarded.
 */
package app;

public final class EventDispatcher implements ListenerRegistry.Event {
    public final EventExtras extras;
    public final PlaybackListener.EventKey key;
    public final EventPayload value;

    /**
     * The cast throws ClassCastException if obj is not a PlaybackListener.
     */
    @Override
    public final void invoke(Object obj) {
        PlaybackListener.EventKey cycleMode;
        EventPayload payload;
        cycleMode = this.key;
        payload = this.value;
        ((PlaybackListener) obj).onEvent(cycleMode, payload);
    }

    public EventDispatcher(PlaybackListener.EventKey key, EventPayload value, EventExtras extras) {
        super();
        this.key = key;
        this.value = value;
        this.extras = extras;
    }
}

/*
 * Event that delivers a metadata update and its event context to one listener. Invoke casts the
 * listener to PlaybackEventListener, so a listener of any other type fails with
 * ClassCastException.
 */
package app;

import androidx.media3.common.Metadata;

public final class MetadataConsumer implements ListenerNotifier.Event {
    public final PlaybackEventListener.EventContext event;
    public final Metadata metadata;

    public MetadataConsumer(PlaybackEventListener.EventContext event, Metadata metadata) {
        this.event = event;
        this.metadata = metadata;
    }

    @Override
    public final void invoke(Object listener) {
        ((PlaybackEventListener) listener).onMetadata(this.event, this.metadata);
    }
}

/*
 * Holds an event and a frame size so a size-change notification can run later: invoke casts its
 * target to PlaybackListener and passes both to onSizeChanged.
 */
package o;

public final class ApplyCallback implements ListenerNotifier.Event {
    public final PlaybackListener.EventInfo event;
    public final FrameSize state;

    @Override
    public final void invoke(Object obj) {
        PlaybackListener.EventInfo event = this.event;
        FrameSize state = this.state;
        ((PlaybackListener) obj).onSizeChanged(event, state);
        int width = state.width;
        int height = state.height;
        int rotationDegrees = state.rotationDegrees;
        float pixelRatio = state.pixelRatio;
    }

    public ApplyCallback(PlaybackListener.EventInfo event, FrameSize state) {
        this.event = event;
        this.state = state;
    }
}

/*
 * Event action that stores a SourceListener.Origin together with event info and data; its accept
 * method does nothing with the listener it receives.
 */
package app;

public final class MaybeFlatMapSubscriber implements EventDispatcher.Action<SourceListener> {

    public final SourceListener.Origin mapper;
    public final EventInfo downstream;
    public final EventData disposables;

    @Override
    public final void accept(SourceListener uri) {
    }

    public MaybeFlatMapSubscriber(SourceListener.Origin mapper, EventInfo downstream, EventData disposables) {
        this.mapper = mapper;
        this.downstream = downstream;
        this.disposables = disposables;
    }
}

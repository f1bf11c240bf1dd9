package app;

/** Exposes a source as a stream; every subscription is handed straight to the source. */
public final class SourceEventStream<T> extends EventStream<T> {
    private EventSource<? extends T> source;

    public SourceEventStream(EventSource<? extends T> eventSource) {
        this.source = eventSource;
    }

    @Override
    public final void subscribeActual(EventObserver<? super T> observer) {
        this.source.subscribe(observer);
    }
}

package app;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/** Exposes a source as a stream; every subscription is handed straight to the source. */
public final class SourceEventStream<T> extends Observable<T> {
    private ObservableSource<? extends T> source;

    public SourceEventStream(ObservableSource<? extends T> eventSource) {
        this.source = eventSource;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(observer);
    }
}

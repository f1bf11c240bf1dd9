/*
 * Base for Observable operators that read from a source of T and emit U to subscribers.
 */
package o;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

public abstract class UpstreamObservable<T, U> extends Observable<U> {
    public final ObservableSource<T> source;

    public UpstreamObservable(ObservableSource<T> source) {
        this.source = source;
    }
}

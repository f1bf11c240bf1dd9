package o;

import io.reactivex.Observable;

/**
 * Base for operators that read one upstream source of T and emit U.
 */
public abstract class UpstreamObservable<T, U> extends Observable<U> {
    public final UpstreamSource<T> source;

    public UpstreamObservable(UpstreamSource<T> source) {
        this.source = source;
    }
}

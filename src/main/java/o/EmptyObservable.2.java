/*
 * Singleton Observable that hands each observer EmptyDisposable.NEVER on subscribe and then emits
 * no items, error or completion.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyObservable extends Observable<Object> {
    public static final Observable<Object> INSTANCE = new EmptyObservable();

    private EmptyObservable() {
    }

    @Override
    public final void subscribeActual(FilteringParserDelegate<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}

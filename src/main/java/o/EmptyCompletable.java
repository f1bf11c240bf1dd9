/*
 * A singleton Completable that completes each subscriber at once, with no work and no error.
 */
package o;

import io.reactivex.CompletableObserver;
import io.reactivex.Completable;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyCompletable extends Completable {

    public static final Completable INSTANCE = new EmptyCompletable();

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        EmptyDisposable.complete(observer);
    }

    /**
     * The private constructor leaves INSTANCE as the only way to obtain one.
     */
    private EmptyCompletable() {
    }
}

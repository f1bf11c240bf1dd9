/*
 * Completable adapter over a Single. Each subscription subscribes the wrapped Single with a new
 * inner observer. That observer passes onSubscribe and onError straight to the CompletableObserver
 * and turns onSuccess into onComplete. Because the Single's own Disposable is handed downstream
 * unchanged, disposing the Completable disposes the Single subscription.
 */
package o;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;

/** Completes once the wrapped single succeeds, discarding its value. */
public final class ToSingleObserver<T> extends Completable {
    /**
     * The source Single, subscribed once for each downstream subscriber.
     */
    private Single<T> sink;

    public ToSingleObserver(Single<T> source) {
        this.sink = source;
    }

    @Override
    public final void subscribeActual(CompletableObserver singleObserver) {
        this.sink.subscribe(new ObserverImpl<>(singleObserver));
    }

    /**
     * One instance per subscription; it holds the CompletableObserver that receives the translated
     * signals.
     */
    static final class ObserverImpl<T> implements SingleObserver<T> {
        private CompletableObserver downstream;

        ObserverImpl(CompletableObserver singleObserver) {
            this.downstream = singleObserver;
        }

        public final void onError(Throwable e) {
            this.downstream.onError(e);
        }

        public final void onSubscribe(Disposable d) {
            this.downstream.onSubscribe(d);
        }

        public final void onSuccess(T value) {
            this.downstream.onComplete();
        }
    }
}

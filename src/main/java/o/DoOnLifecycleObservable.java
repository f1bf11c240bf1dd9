/*
 * Wraps an upstream Observable so that each subscription goes through a LambdaObserver built from
 * the downstream observer, the Disposable consumer and the Action.
 */
package o;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public final class DoOnLifecycleObservable<T> extends UpstreamObservable<T, T> {
    private final Consumer<? super Disposable> subscriber;
    private final Action unit;

    public DoOnLifecycleObservable(Observable<T> source, Consumer<? super Disposable> subscriber, Action unit) {
        super(source);
        this.subscriber = subscriber;
        this.unit = unit;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        // A new LambdaObserver is built on each subscribe, so every subscriber gets its own
        // wrapper, while the consumer and the action are shared.
        source.subscribe(new LambdaObserver<>(observer, subscriber, unit));
    }
}

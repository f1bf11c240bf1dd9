/*
 * A Flowable that completes each subscriber at once without emitting any item, shared through one
 * instance that the private constructor keeps unique.
 */
package o;

import io.reactivex.internal.fuseable.ScalarCallable;
import org.reactivestreams.Subscriber;
import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

public final class EmptyObservable extends Flowable<Object> implements ScalarCallable<Object> {
    public static final Flowable<Object> INSTANCE = new EmptyObservable();

    private EmptyObservable() {
    }

    @Override
    public final void subscribeActual(Subscriber<? super Object> streamObserver) {
        EmptySubscription.complete(streamObserver);
    }

    /**
     * Returning null here tells RxJava's scalar shortcuts that the source is empty.
     */
    @Override
    public final Object call() {
        return null;
    }
}

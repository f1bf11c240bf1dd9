package o;

import io.reactivex.internal.subscriptions.EmptySubscription;

/**
 * Shared singleton stream that emits no items and completes each subscriber immediately.
 */
public final class EmptyObservable extends FlowSource<Object> implements ScalarValueSource<Object> {
    public static final FlowSource<Object> INSTANCE = new EmptyObservable();

    private EmptyObservable() {
    }

    @Override
    public final void subscribeActual(StreamObserver<? super Object> streamObserver) {
        EmptySubscription.complete(streamObserver);
    }

    @Override
    public final Object call() {
        // Null because there is never a value to hand out.
        return null;
    }
}

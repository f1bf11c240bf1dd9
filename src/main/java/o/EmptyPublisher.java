package o;

import io.reactivex.internal.subscriptions.EmptySubscription;

public final class EmptyPublisher extends CoroutineScope<Object>
{
    public static final CoroutineScope<Object> INSTANCE;
    
    static {
        INSTANCE = new EmptyPublisher();
    }
    
    private EmptyPublisher() {
    }
    
    /**
     * Hands the subscriber a no-op subscription and then sends no items and no terminal signal.
     */
    @Override
    public final void subscribeActual(final FlowSubscriber<? super Object> subscriber) {
        subscriber.onSubscribe(EmptySubscription.INSTANCE);
    }
}

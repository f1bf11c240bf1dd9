/*
 * A single shared Flowable that gives each subscriber an empty subscription and then sends nothing
 * more.
 */
package o;

import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.subscriptions.EmptySubscription;

public final class EmptyPublisher extends Flowable<Object>
{
    public static final Flowable<Object> INSTANCE;
    
    static {
        INSTANCE = new EmptyPublisher();
    }
    
    private EmptyPublisher() {
    }
    
    @Override
    public final void subscribeActual(final Subscriber<? super Object> subscriber) {
        // No onNext, onComplete or onError follows, so a subscriber never sees the stream end.
        subscriber.onSubscribe(EmptySubscription.INSTANCE);
    }
}

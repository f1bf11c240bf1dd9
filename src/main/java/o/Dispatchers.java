package o;

import io.reactivex.Observable;

public final class Dispatchers<T> extends UpstreamObservable<T, T> {
    private final JacksonInject<? super SubscriptionHandle> subscriber;
    private final StateListAnimator unit;

    public Dispatchers(Observable<T> source, JacksonInject<? super SubscriptionHandle> subscriber, StateListAnimator unit) {
        super(source);
        this.subscriber = subscriber;
        this.unit = unit;
    }

    @Override
    public final void subscribeActual(FilteringParserDelegate<? super T> observer) {
        source.subscribe(new LifecycleCallbackObserver<>(observer, subscriber, unit));
    }
}

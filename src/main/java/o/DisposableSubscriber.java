package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * upstream is null before subscription, then holds the subscription, and becomes CANCELLED once
 * disposed.
 */
public abstract class DisposableSubscriber<T> implements UpstreamSubscriber<T>, DisposableHandle {
    final AtomicReference<UpstreamSubscription> upstream = new AtomicReference<>();

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(this.upstream);
    }

    @Override
    public final void onSubscribe(UpstreamSubscription subscription) {
        AtomicReference<UpstreamSubscription> upstream = this.upstream;
        Class<?> cls = getClass();
        NullChecks.requireNonNull(subscription, "next is null");
        // Only the first subscription is kept; a later one is cancelled and reported unless already disposed.
        while (!upstream.compareAndSet(null, subscription)) {
            if (upstream.get() != null) {
                subscription.cancel();
                if (this.upstream.get() != SubscriptionHelper.CANCELLED) {
                    SubscriptionErrors.reportDoubleSubscription(cls);
                    return;
                }
                return;
            }
        }
        onStart();
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.get() == SubscriptionHelper.CANCELLED;
    }

    /**
     * Requests Long.MAX_VALUE, meaning no backpressure limit. Override this to request in smaller
     * batches.
     */
    protected void onStart() {
        this.upstream.get().request(Long.MAX_VALUE);
    }

    /**
     * Call only after onSubscribe. Before that, upstream is null and this throws
     * NullPointerException.
     */
    protected final void request(long n) {
        this.upstream.get().request(n);
    }

    protected final void cancel() {
        dispose();
    }
}

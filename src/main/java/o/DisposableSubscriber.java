/*
 * Disposable Flowable subscriber that keeps its upstream Subscription in an atomic reference.
 * onSubscribe stores the first subscription and then calls onStart, which by default requests
 * without limit. dispose and cancel swap in the CANCELLED marker, and isDisposed tests for it.
 * Subclasses supply onNext, onError and onComplete.
 */
package o;

import io.reactivex.internal.util.EndConsumerHelper;
import org.reactivestreams.Subscription;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableSubscriber<T> implements FlowableSubscriber<T>, Disposable {
    final AtomicReference<Subscription> upstream = new AtomicReference<>();

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(this.upstream);
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        AtomicReference<Subscription> upstream = this.upstream;
        Class<?> cls = getClass();
        ObjectHelper.requireNonNull(subscription, "next is null");
        // Only the first subscription is kept; a later one is cancelled and reported unless already disposed.
        while (!upstream.compareAndSet(null, subscription)) {
            if (upstream.get() != null) {
                subscription.cancel();
                // If dispose ran before onSubscribe, the slot already holds CANCELLED. The new
                // subscription is then cancelled without any double-subscription report.
                if (this.upstream.get() != SubscriptionHelper.CANCELLED) {
                    EndConsumerHelper.reportDoubleSubscription(cls);
                    return;
                }
                return;
            }
        }
        // Runs only after this subscription was stored, so onStart can rely on upstream being set.
        onStart();
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.get() == SubscriptionHelper.CANCELLED;
    }

    protected void onStart() {
        // Long.MAX_VALUE asks for unbounded demand. An override that wants backpressure must call
        // request itself.
        this.upstream.get().request(Long.MAX_VALUE);
    }

    protected final void request(long n) {
        // Before onSubscribe the reference is null, so calling this then throws
        // NullPointerException.
        this.upstream.get().request(n);
    }

    protected final void cancel() {
        dispose();
    }
}

/*
 * Stores the first upstream Disposable given to onSubscribe; any later one is disposed at once.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

public abstract class DisposableSubscriber<T> implements Subscriber<T> {
    private Disposable upstream;

    @Override
    public final void onSubscribe(Disposable next) {
        Disposable current = this.upstream;
        Class<?> cls = getClass();
        NullChecks.requireNonNull(next, "next is null");
        if (current == null) {
            this.upstream = next;
        } else {
            next.dispose();
            // Double subscription is reported only when the stored value isn't the DISPOSED
            // marker.
            if (current != DisposableHelper.DISPOSED) {
                SubscriptionErrors.reportDoubleSubscription(cls);
            }
        }
    }
}

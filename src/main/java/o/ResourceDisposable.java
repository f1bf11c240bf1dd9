/*
 * A CompletableObserver that is also its own Disposable. It accepts one upstream, collects extra
 * resources, and disposes them together with the upstream. Subclasses override onStart for work
 * that must follow a successful subscription.
 */
package o;

import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.internal.util.EndConsumerHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceDisposable implements CompletableObserver, Disposable {

    private final AtomicReference<Disposable> upstream = new AtomicReference<>();

    private final ListCompositeDisposable resources = new ListCompositeDisposable();

    protected void onStart() {
    }

    public final void add(Disposable resource) {
        // A null resource is rejected with NullPointerException before it reaches the composite.
        ObjectHelper.requireNonNull(resource, "resource is null");
        this.resources.add(resource);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // setOnce accepts only the first upstream; a later one is refused, and onStart does not
        // run again.
        if (EndConsumerHelper.setOnce(this.upstream, d, getClass())) {
            onStart();
        }
    }

    @Override
    public final void dispose() {
        // Only the call that actually disposes upstream releases the resources, so repeated
        // dispose calls release them once.
        if (DisposableHelper.dispose(this.upstream)) {
            this.resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        // Only the upstream state counts; added resources are not checked.
        return DisposableHelper.isDisposed(this.upstream.get());
    }
}

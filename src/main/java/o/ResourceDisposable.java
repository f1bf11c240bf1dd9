package o;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceDisposable implements SubscriptionObserver, DisposableHandle {

    private final AtomicReference<DisposableHandle> upstream = new AtomicReference<>();

    private final ResourceList resources = new ResourceList();

    protected void onStart() {
    }

    public final void add(DisposableHandle resource) {
        // Null resources are rejected before they are stored.
        NullChecks.requireNonNull(resource, "resource is null");
        this.resources.add(resource);
    }

    @Override
    public final void onSubscribe(DisposableHandle d) {
        // onStart runs only when the upstream is set for the first time.
        if (UpstreamHelper.setOnce(this.upstream, d, getClass())) {
            onStart();
        }
    }

    @Override
    public final void dispose() {
        // Added resources are disposed only on the call that actually disposes the upstream.
        // Repeated calls skip them.
        if (DisposableHelper.dispose(this.upstream)) {
            this.resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(this.upstream.get());
    }
}

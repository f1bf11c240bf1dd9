package o;

import android.view.View;

/**
 * A {@link PendingAction} bound to a view. Executing it offers it to the view's action queue and
 * runs the queue's pending work if the queue does not take it.
 */
public final class ViewDeferredAction implements PendingAction {
    private final View view;
    /**
     * volatile so a value written on one thread is visible to others reading it.
     */
    volatile kotlinx.coroutines.Deferred<? extends ViewOperation> deferred;

    public ViewDeferredAction(View view, kotlinx.coroutines.Deferred<? extends ViewOperation> deferred) {
        this.view = view;
        this.deferred = deferred;
    }

    @Override
    public void execute() {
        // Once the queue accepts this action nothing else happens here; only a refusal runs
        // pending work now.
        if (ViewActionQueue.forView(view).enqueue(this)) {
            return;
        }
        ViewActionQueue.forView(view).runPending();
    }
}

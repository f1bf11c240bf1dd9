/*
 * Runnable that invokes the callback currently set on the given BlockingSubscriber, or does
 * nothing when none is set.
 */
package o;

public final class DisposeTask implements java.lang.Runnable {
    private BlockingSubscriber owner;

    @Override
    public final void run() {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        final BlockingSubscriber.Callback callback =
                owner.callback;
        if (callback != null) {
            callback.onTrigger();
        }
    }

    public DisposeTask(BlockingSubscriber blockingSubscriber) {
        owner = blockingSubscriber;
    }
}

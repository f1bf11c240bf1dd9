/*
 * Defers handing an iterable to a listener's delegate: the constructor stores both, and run passes
 * the iterable to process and returns null.
 */
package o;

public final class ProcessItemsAction implements Actions.Action
{
    private ItemsListener listener;
    private Iterable iterable;

    @Override
    public final Object run() {
        final ItemsListener listener = this.listener;
        final Iterable iterable = this.iterable;
        listener.delegate.process(iterable);
        return null;
    }
    
    public ProcessItemsAction(final ItemsListener listener, final Iterable iterable) {
        this.listener = listener;
        this.iterable = iterable;
    }
}

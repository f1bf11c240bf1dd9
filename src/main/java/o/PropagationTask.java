/*
 * Work unit run as a TransactionGuard.Section. execute records a failure for the given items in
 * the listener's event store. It then sets the context's next call time to the clock's current
 * time plus offset, and returns null.
 */
package o;

public final class PropagationTask implements TransactionGuard.Section {

    private GestureDetectorOnContextClickListener listener;
    private Iterable iterable;
    private EventContext flags;
    private long offset;

    public PropagationTask(
            GestureDetectorOnContextClickListener listener,
            Iterable iterable,
            EventContext flags,
            long offset) {

        this.listener = listener;
        this.iterable = iterable;
        this.flags = flags;
        this.offset = offset;
    }

    @Override
    public Object execute() {
        listener.eventStore.recordFailure(iterable);
        listener.eventStore.recordNextCallTime(flags, listener.clock.getTime() + offset);
        return null;
    }

}

/*
 * Runnable that, when run, passes one captured string to updateValue on the SessionStore obtained
 * from the node's context.
 */
package o;

public final class ValueUpdateRunnable implements Runnable {
    public final String value;
    public final SessionTracker.Node node;

    public ValueUpdateRunnable(SessionTracker.Node node, String value) {
        this.node = node;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SessionTracker.Node node = this.node;
        // The store is looked up from node.context at run time, not at construction.
        SessionStore.of(node.context).updateValue(this.value);
    }
}

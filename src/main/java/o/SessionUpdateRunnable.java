/*
 * Runnable that captures a SessionTracker.Node, a tz string and a start/end pair, and on run hands
 * the three values to updateRange on the SessionStore obtained from the node's context.
 */
package o;

public final class SessionUpdateRunnable implements Runnable {
    public final long start;
    public final long end;
    public final SessionTracker.Node node;
    public final String tz;

    public SessionUpdateRunnable(SessionTracker.Node node, String tz, long start, long end) {
        this.node = node;
        this.tz = tz;
        this.start = start;
        this.end = end;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SessionTracker.Node node = this.node;
        String tz = this.tz;
        long start = this.start;
        long end = this.end;
        // The store is looked up from node.context each time run executes, not when the runnable
        // is built.
        SessionStore.of(node.context).updateRange(tz, start, end);
    }
}

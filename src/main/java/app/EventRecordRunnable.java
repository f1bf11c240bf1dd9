/*
 * Defers one recording call: when run, it looks up the recorder for the entry's source and records
 * the tag with both long values, in constructor order.
 */
package app;

public final class EventRecordRunnable implements Runnable {
    public final EventLogging.Entry entry;
    public final String tag;
    public final long first;
    public final long second;

    @Override
    public final void run() {
        EventRecorders.of(this.entry.source).record(this.tag, this.first, this.second);
    }

    public EventRecordRunnable(EventLogging.Entry entry, String str, long j, long j2) {
        this.entry = entry;
        this.tag = str;
        this.first = j;
        this.second = j2;
    }
}

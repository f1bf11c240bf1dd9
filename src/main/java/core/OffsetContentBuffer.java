/*
 * Presents a delegate TimedContent on a shifted timeline. Event times coming out get the offset
 * added, and times passed in have it subtracted before being forwarded. setContent must run before
 * the delegate methods are used, and clear drops the delegate along with the base buffer state.
 */
package core;

import java.util.List;

public abstract class OffsetContentBuffer extends TimedBuffer implements TimedContent {
    public TimedContent delegate;

    public long offset;

    public final void setContent(long time, TimedContent content, long offset) {
        this.time = time;
        this.delegate = content;
        // Long.MAX_VALUE means the buffer time itself is used as the offset
        this.offset = offset == Long.MAX_VALUE ? this.time : offset;
    }

    @Override
    public final int getEventCount() {
        return this.delegate.getEventCount();
    }

    @Override
    public final long getEventTime(int index) {
        return this.delegate.getEventTime(index) + this.offset;
    }

    @Override
    public final int getEventIndex(long time) {
        // With offset 1000, a query for time 1500 asks the delegate for the index at 500.
        return this.delegate.getEventIndex(time - this.offset);
    }

    @Override
    public final List<ContentItem> getItems(long time) {
        return this.delegate.getItems(time - this.offset);
    }

    @Override
    public final void clear() {
        super.clear();
        this.delegate = null;
    }
}

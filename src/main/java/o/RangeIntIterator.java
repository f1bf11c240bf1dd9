package o;

public final class RangeIntIterator extends IntIterators.IntIteratorBase
{
    private final int last;
    private int next;
    private boolean hasNext;
    
    public RangeIntIterator(final int n, final int last) {
        this.last = last;
        this.next = 0;
        // A negative last gives an iterator that is empty from the start.
        this.hasNext = last >= 0;
    }
    
    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }
    
    // Counts up from 0; once the last value is reached it is returned and iteration ends.
    @Override
    public final int nextInt() {
        final int next = this.next;
        final int last = this.last;
        // E.g. last = 2 yields 0, 1, 2; last = 0 yields only 0.
        if (next >= last) {
            this.hasNext = false;
            return last;
        }
        this.next = next + 1;
        return next;
    }
}

/*
 * add fills the tail block and links a new block once it is full. forEachUntil and containsMatch
 * both walk from head through each block's link slot and stop at the first null item or at the end
 * of the chain. containsMatch hands each item to NotificationLite.acceptFull and reports true on
 * the first call that returns true.
 */
package app;

import io.reactivex.functions.Predicate;
import io.reactivex.Observer;
import io.reactivex.internal.util.NotificationLite;

/**
 * Append-only list kept in fixed-size blocks; the extra last slot of each block links to the next one.
 */
public final class LinkedBlockList<T> {
    /**
     * Five slots: four items plus index 4, which holds the link to the next block.
     */
    public final Object[] head = new Object[5];
    public final int blockSize = 4;
    private int tailIndex;
    private Object[] tail = this.head;

    public final void add(T t) {
        int i = this.blockSize;
        int index = this.tailIndex;
        // A full tail gets a fresh block linked through its last slot. For example, the fifth add
        // lands in slot 0 of the second block.
        if (index == i) {
            Object[] block = new Object[(i + 1)];
            this.tail[i] = block;
            this.tail = block;
            index = 0;
        }
        this.tail[index] = t;
        this.tailIndex = index + 1;
    }

    @SuppressWarnings("unchecked")
    public final void forEachUntil(Matcher<? super T> matcher) {
        Object[] block = this.head;
        int i = this.blockSize;
        while (block != null) {
            for (int j = 0; j < i; j++) {
                Object item = block[j];
                // Only the last block can have empty slots, so a null ends the scan there. A null
                // passed to add would also end any walk early.
                if (item == null) {
                    break;
                }
                if (matcher.test((T) item)) {
                    return;
                }
            }
            // The last block's link slot is null, which ends the outer loop.
            block = (Object[]) block[i];
        }
    }

    public final <U> boolean containsMatch(Observer<? super U> observer) {
        Object[] block = this.head;
        int i = this.blockSize;
        while (block != null) {
            for (int j = 0; j < i; j++) {
                Object item = block[j];
                if (item == null) {
                    break;
                }
                if (NotificationLite.acceptFull(item, observer)) {
                    return true;
                }
            }
            block = (Object[]) block[i];
        }
        return false;
    }

    public interface Matcher<T> extends Predicate<T> {
        @Override
        boolean test(T t);
    }
}

/*
 * Translates between positions that skip hidden children and the real child indices of a view
 * group reached through Callback. Bucket is a growable bit set in which bit n marks real child n
 * as hidden. attachView and attachViewWithParams insert a bit at the child's real index and
 * removeViewAt removes it. The bits line up with the children only while every attach and removal
 * goes through this helper. hiddenViews keeps the views attached as hidden, and Callback is told
 * when views enter or leave that list.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ChildHelper {
    /**
     * Bit n matches real child index n. Inserting and removing bits shifts later bits, the same
     * way the children shift.
     */
    public final Bucket bucket;
    public final java.util.List<View> hiddenViews;
    public final Callback callback;

    /**
     * Every index passed to these methods is a real child index, counting hidden children.
     */
    public interface Callback {
        int getChildCount();

        void removeViewAt(int i);

        void addHiddenView(View view);

        void attachChild(View view, int i);

        void attachChildWithParams(View view, int i, ViewGroup.LayoutParams layoutParams);

        View getChildAt(int i);

        RecyclerView.ViewHolder getViewHolder(View view);

        int indexOfChild(View view);

        void native_onBookmarkMouseUpEvent();

        void native_onBookmarkMouseUpEvent(int i);

        void removeHiddenView(View view);
    }

    public ChildHelper(Callback callback) {
        this.callback = callback;
        this.bucket = new Bucket();
        this.hiddenViews = new ArrayList<>();
    }

    /**
     * A negative i appends at the current child count. Any other i is a visible position that
     * getOffset turns into a real index. The bit is inserted before attachChild, so the bucket has
     * already shifted when the child arrives.
     */
    public final void attachView(View view, int i, boolean hidden) {
        int index;
        if (i < 0) {
            index = this.callback.getChildCount();
        } else {
            index = getOffset(i);
        }
        this.bucket.insert(index, hidden);
        if (hidden) {
            this.hiddenViews.add(view);
            this.callback.addHiddenView(view);
        }
        this.callback.attachChild(view, index);
    }

    // Maps a position that skips hidden children to the real child index.
    public final int getOffset(int i) {
        if (i < 0) {
            return -1;
        }
        int childCount = this.callback.getChildCount();
        int offset = i;
        // Example: hidden bits 0b101 over 4 children, i=1. offset=1: one hidden child before it,
        // so diff=1-(1-1)=1 and offset becomes 2. offset=2: one hidden child before it, so
        // diff=1-(2-1)=0. The inner loop then skips hidden index 2 and returns 3.
        while (offset < childCount) {
            int hiddenCount = this.bucket.countOnesBefore(offset);
            int diff = i - (offset - hiddenCount);
            if (diff == 0) {
                // When diff reaches 0, the offset may sit on a hidden child with the right visible
                // count. Stepping past the hidden bits lands on the visible child itself.
                while (this.bucket.get(offset)) {
                    offset++;
                }
                return offset;
            }
            offset += diff;
        }
        // Reached when the walk passes the last child, that is, when no visible child has position
        // i.
        return -1;
    }

    public final void removeViewAt(int i) {
        int index = getOffset(i);
        // A null child leaves the bucket and the list unchanged. The && short-circuit touches
        // hiddenViews and removeHiddenView only when the removed bit was set.
        View childAt = this.callback.getChildAt(index);
        if (childAt != null) {
            if (this.bucket.remove(index) && this.hiddenViews.remove(childAt)) {
                this.callback.removeHiddenView(childAt);
            }
            this.callback.removeViewAt(index);
        }
    }

    // Bit set chained in 64-bit buckets; a set bit marks a hidden child.
    public static final class Bucket {
        /**
         * data holds bits 0 to 63 of this segment, and next holds bit 64 onward. Segments are
         * created as the walks below need them.
         */
        public long data = 0L;
        public Bucket next;

        Bucket() {
        }

        /**
         * Example: set(70) walks to the second segment, creating it if needed, and sets its bit 6.
         */
        public final void set(int i) {
            Bucket bucket = this;
            while (i >= 64) {
                if (bucket.next == null) {
                    bucket.next = new Bucket();
                }
                bucket = bucket.next;
                i -= 64;
            }
            bucket.data |= 1L << i;
        }

        /**
         * clear stops without creating segments, because bits beyond the chain are already clear.
         */
        public final void clear(int i) {
            Bucket bucket = this;
            while (i >= 64) {
                bucket = bucket.next;
                if (bucket == null) {
                    return;
                }
                i -= 64;
            }
            bucket.data &= ~(1L << i);
        }

        /**
         * Unlike clear, get creates segments while it walks, so reading a far index lengthens the
         * chain.
         */
        public final boolean get(int i) {
            Bucket bucket = this;
            while (i >= 64) {
                if (bucket.next == null) {
                    bucket.next = new Bucket();
                }
                bucket = bucket.next;
                i -= 64;
            }
            return (bucket.data & (1L << i)) != 0;
        }

        // Inserts a bit at position i, shifting higher bits up and carrying into the next bucket.
        final void insert(int i, boolean z) {
            Bucket bucket = this;
            while (true) {
                if (i < 64) {
                    long bits = bucket.data;
                    // Bit 63 is shifted out of this segment and carried into the next one.
                    boolean carry = (java.lang.Long.MIN_VALUE & bits) != 0;
                    long lowMask = (1L << i) - 1;
                    // Example: bits 0b1011 with i=1. The bits from position 1 up move up one
                    // (0b1010<<1 = 0b10100), bit 0 stays, giving 0b10101. Setting bit 1 for z=true
                    // then gives 0b10111.
                    bucket.data = ((bits & ~lowMask) << 1) | (bits & lowMask);
                    if (z) {
                        bucket.set(i);
                    } else {
                        bucket.clear(i);
                    }
                    // The carry goes into bit 0 of the next segment, and this repeats while a
                    // carry or a further segment exists. The chain grows only when bit 63
                    // overflows.
                    if (carry || bucket.next != null) {
                        if (bucket.next == null) {
                            bucket.next = new Bucket();
                        }
                        bucket = bucket.next;
                        i = 0;
                        z = carry;
                    } else {
                        return;
                    }
                } else {
                    if (bucket.next == null) {
                        bucket.next = new Bucket();
                    }
                    bucket = bucket.next;
                    i -= 64;
                }
            }
        }

        // Removes the bit at position i, shifting higher bits down; returns whether it was set.
        public final boolean remove(int i) {
            Bucket bucket = this;
            while (i >= 64) {
                if (bucket.next == null) {
                    bucket.next = new Bucket();
                }
                bucket = bucket.next;
                i -= 64;
            }
            long mask = 1L << i;
            long bits = bucket.data;
            boolean z = (bits & mask) != 0;
            long cleared = bits & ~mask;
            bucket.data = cleared;
            long lowMask = mask - 1;
            // rotateRight moves bits i+1 to 63 down one place. The cleared bit i wraps to bit i-1,
            // or to bit 63 when i is 0, as a zero. Example: 0b1110 with i=1 gives 0b110.
            bucket.data = (cleared & lowMask) | java.lang.Long.rotateRight(cleared & ~lowMask, 1);
            if (bucket.next == null) {
                return z;
            }
            // Bit 63 is refilled from the next segment's bit 0, which is then removed there. This
            // recursion shifts every later segment down by one.
            if (bucket.next.get(0)) {
                bucket.set(63);
            }
            bucket.next.remove(0);
            return z;
        }

        // Counts set bits below position i.
        final int countOnesBefore(int i) {
            Bucket next = this.next;
            if (next == null) {
                // With no further segment, bits at 64 and above are all clear, so the count of the
                // whole word is the answer.
                if (i >= 64) {
                    return java.lang.Long.bitCount(this.data);
                }
                return java.lang.Long.bitCount(this.data & ((1L << i) - 1));
            } else if (i < 64) {
                return java.lang.Long.bitCount(this.data & ((1L << i) - 1));
            } else {
                // Example: i=70 counts all of this segment's bits, plus the next segment's bits
                // below 6.
                return next.countOnesBefore(i - 64) + java.lang.Long.bitCount(this.data);
            }
        }

        @Override
        public final String toString() {
            if (this.next == null) {
                return java.lang.Long.toBinaryString(this.data);
            }
            // Higher segments are printed first, joined by "xx", so the most significant bits read
            // on the left.
            return this.next.toString() + "xx" + java.lang.Long.toBinaryString(this.data);
        }
    }

    /**
     * The inverse of getOffset: a hidden child gives -1, and any other child gives its real index
     * minus the hidden children before it. With bits 0b101, real index 3 gives 3-2=1.
     */
    public final int getChildPosition(View view) {
        int indexOfChild = this.callback.indexOfChild(view);
        if (indexOfChild == -1) {
            return -1;
        }
        if (this.bucket.get(indexOfChild)) {
            return -1;
        }
        return indexOfChild - this.bucket.countOnesBefore(indexOfChild);
    }

    @Override
    public String toString() {
        return this.bucket.toString() + ", hidden list:" + this.hiddenViews.size();
    }

    /**
     * The same steps as attachView, except that the layout params go to attachChildWithParams.
     */
    public final void attachViewWithParams(View view, int i, ViewGroup.LayoutParams layoutParams, boolean hidden) {
        int index;
        if (i < 0) {
            index = this.callback.getChildCount();
        } else {
            index = getOffset(i);
        }
        this.bucket.insert(index, hidden);
        if (hidden) {
            this.hiddenViews.add(view);
            this.callback.addHiddenView(view);
        }
        this.callback.attachChildWithParams(view, index, layoutParams);
    }
}

/*
 * Hands out 65536-byte buffers wrapped in ByteChunk and keeps returned ones on a free list for
 * reuse. obtain takes from the free list or allocates; recycle and recycleAll push chunks back and
 * wake threads waiting on the pool. trim drops free chunks beyond a limit derived from maxIdle and
 * the number still in use. Every method that touches the counters locks the pool itself.
 */
package o;

import java.util.Arrays;

public final class ByteArrayPool implements BufferPool {
    private final int bufferSize;
    private int freeCount;
    private int maxIdle;
    private int outstanding;
    /**
     * Slots [0, freeCount) hold reusable chunks; outstanding counts chunks handed out and not yet
     * returned.
     */
    private ByteChunk[] freeList;
    private final byte[] sentinelData;
    public final boolean enabled;

    /**
     * Creates a new {@code ByteArrayPool} handing out 65536-byte buffers.
     */
    public ByteArrayPool() {
        this(true, 65536);
    }

    /**
     * The arguments are ignored; the pool always uses 65536-byte buffers.
     */
    private ByteArrayPool(final boolean recycling, final int bufferSize) {
        // Both arguments are ignored: recycling is always on and the buffer size is always 65536.
        this.enabled = true;
        this.bufferSize = 65536;
        this.freeCount = 0;
        this.freeList = new ByteChunk[100];
        this.sentinelData = null;
    }

    public final void setMaxIdle(int maxIdle) {
        synchronized (this) {
            final int limit = maxIdle;
            // The pool is trimmed only when the limit goes down; raising it just records the new
            // value.
            final boolean lowerThanBefore = limit < this.maxIdle;
            this.maxIdle = limit;
            if (lowerThanBefore) {
                trim();
            }
        }
    }

    @Override
    public final ByteChunk obtain() {
        synchronized (this) {
            this.outstanding++;
            ByteChunk chunk;
            if (this.freeCount > 0) {
                // Reuses the most recently freed chunk and clears its slot so the list no longer
                // references it.
                chunk = this.freeList[--this.freeCount];
                this.freeList[this.freeCount] = null;
            } else {
                chunk = new ByteChunk(new byte[this.bufferSize],0);
                // The list grows as new chunks are made so it can hold every chunk once all are
                // returned; for example, the 101st outstanding chunk doubles the list from 100 to
                // 200 slots.
                if (this.outstanding > this.freeList.length) {
                  this.freeList = Arrays.copyOf(this.freeList,
                           this.freeList.length << 1);
                }
            }
            // return the buffer
            return chunk;
        }
    }

    @Override public final void recycle(ByteChunk chunk) {
        synchronized (this) {
            // Recycling never trims; notifyAll wakes any thread waiting on this pool's monitor.
            this.freeList[this.freeCount++] = chunk;
            this.outstanding--;
            notifyAll();
        }
    }

    @Override public final void recycleAll(BufferPool.Node node) {
        synchronized (this) {
            while (node != null) {
                this.freeList[this.freeCount++] = node.chunk();
                this.outstanding--;
                node = node.next();
            }
            notifyAll();
        }
    }

    @Override
    public final void trim() {
        synchronized (this) {
            // The pool may keep up to the limit minus the chunks in use. For example, with a limit
            // of 10, 4 outstanding and 9 free, left is 6 and slots 6 to 8 are cleared.
            final int maxFree = PoolLimits.computeLimit(this.maxIdle, this.bufferSize)
                    - this.outstanding;
            int left = Math.max(0, maxFree);
            final int freeCount = this.freeCount;
            if (left >= freeCount) {
                return; // we are good on the free count
            }
            if (this.sentinelData == null) {
                // purge all excessive buffers
                Arrays.fill(this.freeList, left, this.freeCount, null);
                this.freeCount = left;
            } else {
                // Move the buffers backed by the initial block to the front
                // of the free list so they are kept.
                int lo = 0, hi = freeCount - 1;
                // A two-pointer pass moves chunks backed by sentinelData to the front; lo ends as
                // their count, so they are kept even when left is smaller.
                while (lo <= hi) {
                    final ByteChunk loBuf = this.freeList[lo];
                    if (loBuf.data == this.sentinelData) {
                        lo++;
                        continue;
                    }
                    final ByteChunk hiBuf = this.freeList[hi];
                    if (hiBuf.data != this.sentinelData) {
                        hi--;
                        continue;
                    }
                    // Swap buffers at lo and hi
                    this.freeList[lo++] = hiBuf;
                    this.freeList[hi--] = loBuf;
                }
                left = Math.max(left, lo);
                if (left >= freeCount) {
                    return;
                }
                // purge higher buffers
                Arrays.fill(this.freeList, left, this.freeCount, null);
                this.freeCount = left;
            }
        }
    }

    public final int totalBytes() {
        synchronized (this) {
            // Counts only the buffers handed out; free ones are excluded, so 3 outstanding give
            // 196608 bytes.
            return this.outstanding * this.bufferSize;
        }
    }

    @Override public final int bufferSize() {
        return this.bufferSize;
    }


}

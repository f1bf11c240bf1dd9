/*
 * Reference counter whose close releases one reference while holding the object lock.
 */
package o;

import java.io.Closeable;

public class RefCounted implements Closeable {

    public TimeSource timeSource;
    public int refCount;
    public int generation;

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        synchronized (this) {
            // Closing more often than references were counted takes the count below zero and
            // throws IllegalStateException.
            if (--refCount < 0) {
                throw new IllegalStateException();
            }
        }
    }
}

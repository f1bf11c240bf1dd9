/*
 * Closeable sink for trace entries with start, write, close and a trace-count increment.
 */
package o;

import java.io.Closeable;

public interface TraceWriter extends Closeable {
    @Override
    void close();

    void incrementTraceCount();

    void start();

    void write(java.util.List<TraceEntry> entries);
}

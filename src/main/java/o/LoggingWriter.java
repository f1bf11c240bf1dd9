/*
 * A trace writer whose close, increment, start and write calls all do nothing, so any records
 * passed to write are discarded.
 */
package o;

import java.util.List;

public final class LoggingWriter implements TraceWriter
{
    @Override
    public final void close() {
    }
    
    @Override
    public final void incrementTraceCount() {
    }
    
    @Override
    public final void start() {
    }
    
    @Override
    public final void write(final List<TraceRecord> list) {
    }
    
    @Override
    public final String toString() {
        return "LoggingWriter { }";
    }
}

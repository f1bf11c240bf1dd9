/*
 * Readable, closable source of values, plus a factory that binds a value to a Source and reports
 * its type.
 */
package o;

import java.io.IOException;

public interface Source<T> {
    void close();

    T read() throws IOException;

    public interface Factory<T> {
        Source<T> bind(T t);

        Class<T> type();
    }
}

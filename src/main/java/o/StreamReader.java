/*
 * Declares a reader with bind, reset and read operations, where read may throw IOException.
 */
package o;

import java.io.IOException;

interface StreamReader {
    void bind(StreamOutput output);

    void reset();

    boolean read(StreamInput input) throws IOException;
}

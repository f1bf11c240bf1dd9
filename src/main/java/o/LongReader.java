/*
 * Declares reading a long value from input, repositioning, and exposing state.
 */
package o;

import java.io.IOException;

interface LongReader {
    long readValue(ReadableInput input) throws IOException;

    void seek(long position);

    ReaderState state();
}

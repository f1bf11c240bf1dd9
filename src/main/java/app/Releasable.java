package app;

import java.io.IOException;

/**
 * Declares a single release operation that may report failure with IOException.
 */
public interface Releasable {
    void release() throws IOException;
}

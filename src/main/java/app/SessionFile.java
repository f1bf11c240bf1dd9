/*
 * Describes a file with a name and an id whose contents can be written to an output stream.
 */
package app;

import java.io.IOException;
import java.io.OutputStream;

public interface SessionFile {

    String getFileName();

    String getId();

    void writeToStream(OutputStream outputStream) throws IOException;
}

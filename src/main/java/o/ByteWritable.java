/*
 * Describes content that reports a size and writes itself to a byte channel.
 */
package o;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface ByteWritable {
   long size();

   void writeTo(WritableByteChannel channel) throws IOException;
}

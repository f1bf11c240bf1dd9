/*
 * Exposes a ByteBuffer with a completion future, finished and end-of-stream flags, and a settable
 * position.
 */
package o;

import com.google.common.util.concurrent.ListenableFuture;
import java.nio.ByteBuffer;

public interface BufferSource {
    ListenableFuture<Void> completion();

    ByteBuffer buffer();

    boolean isFinished();

    boolean isEof();

    void setEof(boolean eof);

    void setPosition(long position);
}

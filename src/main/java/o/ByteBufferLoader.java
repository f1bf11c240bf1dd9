/*
 * Exposes an in-memory ByteBuffer through the Loader interface. The nested factory casts the
 * incoming object to ByteBuffer and wraps it. Each loadData call resets the position to zero and
 * returns the same buffer instance, and release has nothing to free.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferLoader implements Loader {
    private final ByteBuffer byteBuffer;

    public static final class ByteBufferFactory implements Loader.Factory {
        @Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public final Loader createLoader(Object data) {
            // An argument that is not a ByteBuffer fails here with ClassCastException.
            ByteBuffer byteBuffer = (ByteBuffer) data;
            return new ByteBufferLoader(byteBuffer);
        }
    }

    @Override
    public final void release() {
    }

    public ByteBufferLoader(ByteBuffer byteBuffer) {
        this.byteBuffer = byteBuffer;
    }

    // Rewinds the buffer so it can be read again from the start.
    @Override
    public final Object loadData() throws IOException {
        ((Buffer) this.byteBuffer).position(0);
        // The same buffer object is returned on every call, so all callers share its contents and
        // its position.
        return this.byteBuffer;
    }
}

/*
 * Decodes frames from an InputSource and emits them to a FrameSink. The default decodeFrame and
 * writeFrame only forward to readFrame and the two-argument emit, so an implementer supplies
 * those, the five-argument emit and the callback setter. FrameData pairs a frame index with an
 * offset and length in a byte array and gives it value equality.
 */
package o;

import java.io.IOException;
import java.util.Arrays;

public interface FrameDecoder {
    public default int decodeFrame(final InputSource inputSource, final int n, final boolean b) throws IOException {
        return this.readFrame(inputSource, n, b);
    }
    
    public default void writeFrame(final FrameSink frameSink, final int n) {
        this.emit(frameSink, n);
    }
    
    void emit(final long p0, final int p1, final int p2, final int p3, final FrameData p4);
    
    void emit(final FrameSink p0, final int p1);
    
    int readFrame(final InputSource p0, final int p1, final boolean p2) throws IOException;
    
    void setCallback(final FrameCallback p0);
    
    public static final class FrameData
    {
        public final byte[] data;
        public final int frameIndex;
        public final int length;
        public final int offset;
        
        public FrameData(final int frameIndex, final byte[] data, final int offset, final int length) {
            this.frameIndex = frameIndex;
            this.data = data;
            this.offset = offset;
            this.length = length;
        }
        
        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            // Comparing classes instead of using instanceof keeps equality symmetric.
            if (o != null && this.getClass() == o.getClass()) {
                final FrameData frameData = (FrameData)o;
                // Compares the whole array contents, not just the offset..length slice, so frames
                // with equal slices but different surrounding bytes are unequal.
                return this.frameIndex == frameData.frameIndex && this.offset == frameData.offset && this.length == frameData.length && Arrays.equals(this.data, frameData.data);
            }
            return false;
        }
        
        @Override
        public final int hashCode() {
            // Mixes the same four fields equals uses, with a multiplier of 31, so equal objects
            // hash equally; overflow just wraps.
            return ((this.frameIndex * 31 + Arrays.hashCode(this.data)) * 31 + this.offset) * 31 + this.length;
        }
    }
}

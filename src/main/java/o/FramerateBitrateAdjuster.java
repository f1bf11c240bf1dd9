/*
 * Holds a byte array with a position that construction always sets to zero.
 */
package o;

public final class FramerateBitrateAdjuster {
    public final int position;
    public final byte[] data;

    public FramerateBitrateAdjuster(byte[] bytes, final int n) {
        data = bytes;
        position = 0;
    }
}

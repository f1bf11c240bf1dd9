/*
 * Maps positions to times at one constant rate, taken from a frame header's bitrate and frame
 * size; getTime defers to the inherited getTimeAtPosition.
 */
package common;

final class ConstantRateSeeker extends RateSeekMap implements PositionSeeker {
    @Override
    public final long getEndPosition() {
        return -1L;
    }

    @Override
    public final long getTime(long position) {
        return getTimeAtPosition(position);
    }

    public ConstantRateSeeker(long length, long firstPosition, FrameHeaders.Header header, boolean allowUnknownLength) {
        super(length, firstPosition, header.bitrate, header.frameSize, allowUnknownLength);
    }
}

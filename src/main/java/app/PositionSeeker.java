/*
 * Adds an end position and a position-to-time lookup to SeekIndex. Sentinel is a non-seekable
 * instance that reports -1 as its end and 0 as the time for every position.
 */
package app;

interface PositionSeeker extends SeekIndex {

    public static final class Sentinel extends SeekIndex.NonSeekable implements PositionSeeker {
        public Sentinel() {
            super(-9223372036854775807L);
        }

        @Override
        public long getEndPosition() {
            return -1;
        }

        @Override
        public long getTimeAt(long position) {
            return 0;
        }
    }

    long getEndPosition();

    long getTimeAt(long position);
}

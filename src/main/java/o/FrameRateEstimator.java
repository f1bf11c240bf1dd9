/*
 * Estimates frame rate from a stream of frame timestamps in nanoseconds. Every timestamp feeds the
 * current Window. While that window is not steady, a candidate Window is fed as well; it is
 * restarted after an outlier and swapped in once it is steady. A window counts as steady with more
 * than 15 samples and no outlier marked, and the getters report values only then.
 */
package o;

import java.util.Arrays;

final class FrameRateEstimator {

    Window current = new Window();
    Window previous = new Window();
    /**
     * Long.MIN_VALUE + 1 marks that no timestamp has arrived yet; the getters return the same
     * value when no steady estimate exists.
     */
    long lastTimestamp = -9223372036854775807L;
    int frameCount;
    private boolean valid;
    boolean active;

    public FrameRateEstimator() {
    }

    public final void update(long timestampNs) {
        current.addSample(timestampNs);
        // A steady current window needs no candidate, so the candidate is dropped here and reset
        // before it is fed again.
        if (current.samples > 15L && current.markedCount == 0) {
            active = false;
        } else if (lastTimestamp != -9223372036854775807L) {
            // Restart the candidate window when it is inactive or its last sample was an outlier
            if (!active || (previous.samples != 0L && previous.outliers[(int) ((previous.samples - 1L) % 15L)])) {
                previous.samples = 0L;
                previous.count = 0L;
                previous.sum = 0L;
                previous.markedCount = 0;
                Arrays.fill(previous.outliers, false);
                previous.addSample(lastTimestamp);
            }
            active = true;
            previous.addSample(timestampNs);
        }

        // Promote a steady candidate; the old current window takes the candidate slot and is reset
        // before reuse, because active is now false.
        if (active && previous.samples > 15L && previous.markedCount == 0) {
            Window swap = current;
            current = previous;
            previous = swap;
            active = false;
            valid = false;
        }

        lastTimestamp = timestampNs;
        // Counts consecutive updates that end without a steady window and drops to 0 as soon as
        // one is steady.
        frameCount = current.samples <= 15L || current.markedCount != 0 ? frameCount + 1 : 0;
    }

    public final long getWindowSum() {
        return current.samples > 15L && current.markedCount == 0 ? current.sum : -9223372036854775807L;
    }

    public final long getAverageInterval() {
        if (current.samples > 15L && current.markedCount == 0) {
            return current.count != 0L ? current.sum / current.count : 0L;
        }
        return -9223372036854775807L;
    }

    public final float getFrameRate() {
        if (current.samples > 15L && current.markedCount == 0) {
            long averageInterval = current.count != 0L ? current.sum / current.count : 0L;
            // 1E09 forces double division, so an average of 16,666,666 ns gives about 60.0 frames
            // per second.
            return (float) (1E09 / averageInterval);
        }
        return -1.0F;
    }

    /**
     * Tracks frame durations; a duration differing from the first one by more than 1 ms
     * is marked as an outlier in a ring of the last 15 samples.
     */
    static final class Window {

        final boolean[] outliers = new boolean[15];
        long samples;
        long count;
        long sum;
        private long lastTime;
        private long baseline;
        private long firstTime;
        int markedCount;

        public Window() {
        }

        public final void addSample(long timestampNs) {
            if (samples == 0L) {
                firstTime = timestampNs;
            } else if (samples == 1L) {
                baseline = timestampNs - firstTime;
                sum = baseline;
                count = 1L;
            } else {
                long duration = timestampNs - lastTime;
                int index = (int) (samples % 15L);
                // A 16.2 ms duration against a 16.7 ms baseline is summed and clears any mark in
                // its ring slot; a 33 ms one marks the slot, so markedCount is how many ring slots
                // hold an outlier.
                if (Math.abs(duration - baseline) <= 1000000L) {
                    ++count;
                    sum += duration;
                    if (outliers[index]) {
                        outliers[index] = false;
                        --markedCount;
                    }
                } else if (!outliers[index]) {
                    outliers[index] = true;
                    ++markedCount;
                }
            }

            ++samples;
            lastTime = timestampNs;
        }
    }
}

/*
 * A mutable record with public fields for times, flags, parallel arrays and counters. It has no
 * behaviour of its own, so callers read and write the fields directly.
 */
package app;

final class TrackState {
    public long endTime;
    public boolean hasStarted;
    public long lastEventTime;
    public ItemClickListener listener;
    /**
     * Arrays start empty rather than null, so length checks need no null test.
     */
    public boolean[] flags = new boolean[0];
    public boolean[] states = new boolean[0];
    public long[] timestamps = new long[0];
    public long[] values = new long[0];
    public int[] indices = new int[0];
    public int[] counts = new int[0];
    public ResponseBodyHolder responseBody = null;
    public int size = 0;
    public long startTime = 0;
    public boolean isEnabled = false;
    public boolean isVisible = false;
    public final TypeMatcher matcher = new TypeMatcher();
    public int count = 0;
    public long duration = 0;

    public TrackState() {
    }
}

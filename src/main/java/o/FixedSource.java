package o;

/**
 * Returns the same cue list for every time, with one event at 0.
 */
final class FixedSource implements TimedTextSource {

    private final java.util.List<TextCue> items;

    public FixedSource(java.util.List<TextCue> items) {
        this.items = items;
    }

    @Override
    public java.util.List<TextCue> getItems(long startTime) {
        return items;
    }

    @Override
    public long getEventTime(int index) {
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long position) {
        // Gives 0 before the single event at 0, and -1 afterwards because the list never changes.
        return position < 0 ? 0 : -1;
    }
}

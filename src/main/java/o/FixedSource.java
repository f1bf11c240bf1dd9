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
        // Gives -1 for every position, because the list never changes after the single event.
        return -1;
    }
}

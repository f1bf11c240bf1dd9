/*
 * Abstract state with a public timestamp and version, a callback type for change notification, and
 * an abstract refresh.
 */
package app;

public abstract class TimestampedState extends StateBase {
    public long timestamp;
    public int version;

    public interface Callback<S extends TimestampedState> {
        void onChanged(S state);
    }

    public abstract void refresh();
}

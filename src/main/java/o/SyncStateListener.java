package o;

public interface SyncStateListener {
    /**
     * Receives the flag set, inflater state and request with each state change.
     */
    void onStateChanged(FlagSet flagSet, InflaterState inflaterState, SyncRequest syncRequest);
}

/*
 * Event holding a stream handle and id; invoke casts the given object to StreamListener and passes
 * both to its onStreamRemoved method.
 */
package o;

public final class StreamRemovalCallback implements ListenerNotifier.Event {
    public final StreamListener.Stream handle;
    public final int id;

    public StreamRemovalCallback(StreamListener.Stream handle, int id) {
        this.handle = handle;
        this.id = id;
    }

    @Override
    public final void invoke(Object obj) {
        ((StreamListener) obj).onStreamRemoved(handle, id);
    }
}

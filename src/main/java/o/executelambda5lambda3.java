/*
 * An event that a listener list can run on each entry. When invoked, it passes the stored event
 * info and index to that listener's onEvent.
 */
package o;

public final class executelambda5lambda3 implements ListenerList.Event {
    public final PlaybackEventListener.EventInfo target;
    public final int index;

    @Override
    public final void invoke(Object value) {
        PlaybackEventListener.EventInfo target1 = target;
        int i = index;
        ((PlaybackEventListener) value).onEvent(target1, i);
    }

    public executelambda5lambda3(PlaybackEventListener.EventInfo target1, int i) {
        target = target1;
        index = i;
    }
}

/*
 * Bundles one action event, its flags and two positions so a listener list can replay them onto
 * each registered ActionListener through invoke.
 */
package support;

public final class ActionDispatcher implements ListenerList.ListenerEvent {
    public final ActionListener.Event action;
    public final int flags;
    public final PositionTracker.Position first;
    public final PositionTracker.Position second;

    /**
     * The cast is unchecked, so any non-ActionListener object in the list throws
     * ClassCastException here.
     */
    @Override // support.ListenerList.ListenerEvent
    public final void invoke(Object obj) {
        ((ActionListener) obj).onAction(this.action, this.first, this.second, this.flags);
    }

    public ActionDispatcher(ActionListener.Event action, int flags, PositionTracker.Position first, PositionTracker.Position second) {
        this.action = action;
        this.flags = flags;
        this.first = first;
        this.second = second;
    }
}

/*
 * Runnable that, when run, looks up the dispatcher for the holder's session through
 * SessionDispatchers.get and hands it the payload; both values are fixed at construction.
 */
package o;

public final class SessionDispatchTask implements java.lang.Runnable {
    public final SessionEvents.Holder holder;
    public final SessionPayload payload;

    @Override
    public final void run() {
        SessionEvents.Holder holder = this.holder;
        SessionPayload payload = this.payload;
        SessionDispatchers.get(holder.session).dispatch(payload);
    }

    public SessionDispatchTask(SessionEvents.Holder holder, SessionPayload payload) {
        this.holder = holder;
        this.payload = payload;
    }
}

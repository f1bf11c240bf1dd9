/*
 * Forwards each accepted object, cast to a dispatcher, with a code fixed at 3 to a static
 * DefaultDrmSession method.
 */
package o;

import androidx.media3.exoplayer.drm.DefaultDrmSession;

public final class EventHandler implements EventConsumer {
    public final int code;

    @Override
    public final void accept(Object obj) {
        // A non-dispatcher argument fails here with ClassCastException.
        DefaultDrmSession.BuiltInFictitiousFunctionClassFactory(code, (DrmSessionEvents.Dispatcher) obj);
    }

    public EventHandler() {
        code = 3;
    }
}

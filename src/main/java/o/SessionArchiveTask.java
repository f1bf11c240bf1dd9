/*
 * Runnable that, when run, passes the stored ArchiveCallback to the event's ProtoBufTypeBuilder
 * method, seen as a SessionArchiveListener.
 */
package o;

import androidx.camera.core.impl.SessionConfig;

public final class SessionArchiveTask implements java.lang.Runnable {
    public final SessionConfig.native_onBookmarkMouseUpEvent event;
    public final ArchiveCallback target;

    public SessionArchiveTask(ArchiveCallback archiveCallback, SessionConfig.native_onBookmarkMouseUpEvent event) {
        this.target = archiveCallback;
        this.event = event;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The callback is widened to SessionArchiveListener, the type the event method takes.
        SessionArchiveListener listener = this.target;
        this.event.ProtoBufTypeBuilder(listener);
    }
}

/*
 * Forwards each received session signal to the static OpenTokHandler.handleSignal, together with
 * the session and handler captured at construction. The signal's data and connection are not
 * passed on.
 */
package o;

import app.OpenTokHandler;
import com.opentok.android.Connection;
import com.opentok.android.Session;

public final class SessionSignalListener implements Session.SignalListener {
  private OpenTokHandler videoCallManager;

  private Session session;

  public SessionSignalListener(Session session, OpenTokHandler videoCallManager) {
    this.session = session;
    this.videoCallManager = videoCallManager;
  }

  @Override
  public final void onSignalReceived(Session session, String type, String data, Connection connection) {
    // Both the stored session and the session that reported the signal are passed.
    OpenTokHandler.handleSignal(this.session, this.videoCallManager, session, type);
  }
}

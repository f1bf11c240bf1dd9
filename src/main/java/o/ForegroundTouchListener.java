/*
 * Touch listener that, when the host has a current item, calls ce.e on the host and then
 * callback.a(true).
 */
package o;

import android.view.MotionEvent;
import android.view.View;

public final class ForegroundTouchListener implements View.OnTouchListener {
    private TouchHost host;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (host.currentItem != null) {
            com.pspdfkit.internal.ce.e(host);
            host.callback.a(true);
        }
        // Returns false in every case, so the view still receives and handles the touch.
        return false;
    }

    public ForegroundTouchListener(TouchHost touchHost) {
        host = touchHost;
    }


}

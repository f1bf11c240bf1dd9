/*
 * Handler that tears down the PooledWebView carried in each message unless the view reports it is
 * retained: it clears the cache, clears the view, detaches it from a ViewGroup parent and destroys
 * it, all on the looper given at construction. WebViewPool builds it on the main looper.
 */
package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.view.ViewParent;

final class ViewCleanupHandler extends Handler {
    private WebViewPool owner;

    ViewCleanupHandler(WebViewPool pool, Looper looper) {
        super(looper);
        this.owner = pool;
    }

    @Override
    public final void handleMessage(Message message) {
        // message.obj must be a PooledWebView; any other object makes this cast throw.
        PooledWebView webView = (PooledWebView) message.obj;
        if (!webView.isRetained()) {
            webView.clearCache(false);
            webView.clearView();
            ViewParent parent = webView.getParent();
            // The view is removed from its parent before destroy.
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }
}

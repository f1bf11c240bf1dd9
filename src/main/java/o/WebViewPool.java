/*
 * Process-wide pool that hands out PooledWebView instances and, when reuse is asked for, keeps one
 * per url and owner id key. obtain either returns the cached view, detached from any parent, or
 * makes a new one and passes it the url and headers through PooledWebView.dispatch. releaseHandler
 * runs ViewCleanupHandler on the main looper. The map is a plain HashMap.
 */
package o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class WebViewPool {
    private static volatile WebViewPool instance;
    public Map<Integer, PooledWebView> webViews = new HashMap();
    public Handler releaseHandler = new ViewCleanupHandler(this, Looper.getMainLooper());

    /**
     * Double-checked locking on a volatile field, so callers on any thread see a single fully
     * built instance.
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    public final PooledWebView obtain(Context context, String url, Map<String, String> headers, boolean reuse, int ownerId) throws RuntimeException {
        // The key is the hash of the (url, ownerId) pair, so a pair keeps at most one pooled view.
        Integer key = Integer.valueOf(new Pair(url, Integer.valueOf(ownerId)).hashCode());
        PooledWebView webView = (PooledWebView) this.webViews.get(key);
        // Without reuse a fresh view is always built and never stored in the map.
        if (!reuse || webView == null) {
            webView = new PooledWebView(context);
            PooledWebView.dispatch(new Object[]{webView, url, headers}, -1169596631, 1169596633, System.identityHashCode(webView));
            if (reuse) {
                // If the key is present by now, the cached view is returned and the newly built
                // one is not.
                if (this.webViews.containsKey(key)) {
                    webView = (PooledWebView) this.webViews.get(key);
                } else {
                    this.webViews.put(key, webView);
                }
            }
        } else if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        return webView;
    }
}

package o;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

/**
 * A WebView that WebViewPool hands out and keeps for reuse. A view still attached to a window is
 * retained: a flush of the pool leaves it alone.
 */
public class PooledWebView extends WebView {

    public PooledWebView(Context context) {
        super(context);
    }

    public boolean isRetained() {
        return isAttachedToWindow();
    }

    /**
     * Routes a numbered call; WebViewPool's (args = view, URL, headers) loads the URL with the
     * headers into the view.
     */
    @SuppressWarnings("unchecked")
    public static Object dispatch(Object[] args, int first, int second, int seed) {
        PooledWebView view = (PooledWebView) args[0];
        view.loadUrl((String) args[1], (Map<String, String>) args[2]);
        return null;
    }
}

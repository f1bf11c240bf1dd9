package o;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * A WebView that WebViewPool hands out and keeps for reuse. A view still attached to a window is
 * retained: a flush of the pool leaves it alone. A screen binds it to its NavDoc (bindWebView):
 * the page's prirero:// links go to the screen as messages, any other link loads in the page only
 * where the screen allows it, and the NavDoc's scripts run when the page has loaded and when the
 * view becomes active.
 */
public class PooledWebView extends WebView {

    /** The screen's side of the page's links. */
    public interface UrlListener {
        void onMessage(String msg);

        boolean allowLoad(Uri url);
    }

    private UrlListener onUrlRequestedListener;
    private String onLoadJs;
    private String willAppearJs;
    private String didAppearJs;
    private boolean active;

    public PooledWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                UrlListener listener = onUrlRequestedListener;
                if (listener == null) {
                    return false;
                }
                Uri uri = Uri.parse(url);
                if ("prirero".equals(uri.getScheme())) {
                    listener.onMessage(url);
                    return true;
                }
                return !listener.allowLoad(uri);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                evaluateJs(onLoadJs);
            }
        });
    }

    public boolean isRetained() {
        return isAttachedToWindow();
    }

    public UrlListener getOnUrlRequestedListener() {
        return onUrlRequestedListener;
    }

    public void setOnUrlRequestedListener(UrlListener listener) {
        onUrlRequestedListener = listener;
    }

    public String getOnLoadJs() {
        return onLoadJs;
    }

    public void setOnLoadJs(String script) {
        onLoadJs = script;
    }

    public String getWillAppearJs() {
        return willAppearJs;
    }

    public void setWillAppearJs(String script) {
        willAppearJs = script;
    }

    public String getDidAppearJs() {
        return didAppearJs;
    }

    public void setDidAppearJs(String script) {
        didAppearJs = script;
    }

    public boolean isActive() {
        return active;
    }

    /** Becoming active runs the NavDoc's appear scripts. */
    public void setActive(boolean active) {
        if (active && !this.active) {
            evaluateJs(willAppearJs);
            evaluateJs(didAppearJs);
        }
        this.active = active;
    }

    /** Runs a script in the page; an empty one is skipped. */
    public void evaluateJs(String script) {
        if (script != null && !script.isEmpty()) {
            evaluateJavascript(script, null);
        }
    }

    /** A debuggable build lets the page be inspected. */
    public boolean getIsWebDebugEnabled() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void enableWebDebugging() {
        WebView.setWebContentsDebuggingEnabled(true);
    }

    /** The page's load progress goes to [listener]'s onProgressChanged. */
    public void setProgressListener(WebChromeClient listener) {
        setWebChromeClient(listener);
    }

    /**
     * Routes a numbered call. WebViewPool's (args = view, URL, headers) loads the URL with the
     * headers into the view; the scan page's (args = view) ask whether the view is active
     * (-21016614) and run its appear scripts again (-533573925).
     */
    @SuppressWarnings("unchecked")
    public static Object dispatch(Object[] args, int first, int second, int seed) {
        PooledWebView view = (PooledWebView) args[0];
        if (first == -21016614) {
            return view.isActive();
        }
        if (first == -533573925) {
            view.evaluateJs(view.willAppearJs);
            view.evaluateJs(view.didAppearJs);
            return null;
        }
        view.loadUrl((String) args[1], (Map<String, String>) args[2]);
        return null;
    }
}

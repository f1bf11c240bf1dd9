/*
 * A WebView that sets its own settings in every constructor, so XML-inflated and code-created
 * instances behave the same. It turns on JavaScript, plugins, pop-up windows, zoom controls and
 * file access. It also installs a default WebChromeClient and a WebViewClient that forwards
 * page-finished events to an optional PageLoadListener.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MediaWebView extends WebView {

    PageLoadListener listener;

    public MediaWebView(Context ctx) {
        super(ctx);
        this.initSettings();
    }

    public MediaWebView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.initSettings();
    }

    public MediaWebView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        this.initSettings();
    }

    private void initSettings() {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(true);
        this.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener is read when each page finishes, so a listener set or replaced
                // after construction still gets later events, and a null listener is skipped.
                PageLoadListener listener = MediaWebView.this.listener;
                if(listener != null) {
                    listener.onPageLoaded();
                }
            }
        });
        this.setWebChromeClient(new WebChromeClient());
    }

    public final void setMediaViewListener(PageLoadListener listener) {
        this.listener = listener;
    }
}

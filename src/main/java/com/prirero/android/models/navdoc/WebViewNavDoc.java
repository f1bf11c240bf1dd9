/*
 * Carries a web-page screen's settings: the URL with its page parameters and request headers, a
 * live stream and video breakout, flags for registering, redirects and caching, and JavaScript
 * snippets for the page's load, appear and disappear stages plus a notification template.
 */
package com.prirero.android.models.navdoc;

import java.util.HashMap;
import java.util.Map;

public class WebViewNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    protected String url;
    protected Map<String, Object> pageParams = new HashMap<>();
    protected Map<String, String> requestHeaders = new HashMap<>();
    protected String liveStreamId;
    protected Map<String, Object> videoBreakout = new HashMap<>();
    protected String videoBreakoutId;
    protected boolean canRegister;
    protected boolean webviewRedirectAllowed;
    protected String onLoadJs;
    protected String willAppearJs;
    protected String didAppearJs;
    protected String willDisappearJs;
    protected String didDisappearJs;
    protected String onNotificationJsTemplate;
    protected boolean noCache;

    public String getUrl() { return url; }
    /**
     * Each map getter returns the stored map, or a fresh empty one when the field was set to null;
     * that fresh map is not kept, so writes to it are lost.
     */
    public Map<String, Object> getPageParams() { return pageParams != null ? pageParams : new HashMap<>(); }
    public Map<String, String> getRequestHeaders() { return requestHeaders != null ? requestHeaders : new HashMap<>(); }
    public String getLiveStreamId() { return liveStreamId; }
    public Map<String, Object> getVideoBreakout() { return videoBreakout != null ? videoBreakout : new HashMap<>(); }
    public String getVideoBreakoutId() { return videoBreakoutId; }
    /**
     * The boolean flags stay false when the document leaves them out.
     */
    public boolean getCanRegister() { return canRegister; }
    public boolean getWebviewRedirectAllowed() { return webviewRedirectAllowed; }
    public String getOnLoadJs() { return onLoadJs; }
    public String getWillAppearJs() { return willAppearJs; }
    public String getDidAppearJs() { return didAppearJs; }
    public String getWillDisappearJs() { return willDisappearJs; }
    public String getDidDisappearJs() { return didDisappearJs; }
    public String getOnNotificationJsTemplate() { return onNotificationJsTemplate; }
    public boolean isNoCache() { return noCache; }
}

package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.prirero.android.utils.ReloadTriggers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Where a NavDoc or block gets its data: an app script by path (JavaScript), a URL (GET or POST
 * with its params) or inline data (Enum).
 */
public class DataSource implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The key under which a script's answer carries its rows. */
    public static final String DEFAULT_RESULT_KEY = "results";

    public enum Type {
        JavaScript, URL, Enum;

        /** Read ignoring case ("javascript", "url", "enum"). */
        @JsonCreator
        public static Type fromString(String value) {
            for (Type type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    protected Type sourceType;
    protected Object source;
    protected String jsPath;
    protected String sourceUrl;
    protected String method;
    protected Map<String, Object> params = new HashMap<>();
    protected Map<String, String> sourceHeaders = new HashMap<>();
    @JsonProperty
    protected Map<String, Object> reloadOn;
    @JsonProperty
    protected boolean renderResponse = true;
    protected String show;
    /** A source the NavDoc may switch off ("enabled": false); on unless it says so. */
    @JsonProperty
    protected boolean enabled = true;
    /** The scan page's camera settings (hide_crosshair). */
    protected Map<String, Object> camera;
    /** The scan page's web panel: source, headers, height, height_phone, position, scroll_enabled. */
    protected Map<String, Object> webview;
    /** The code that the scan page shows as a QR image. */
    protected String qrCode;

    public Type getSourceType() {
        return sourceType;
    }

    public Object getSource() {
        return source;
    }

    /** The app script path; a JavaScript source may give it as its "source". */
    public String getJsPath() {
        if (jsPath == null && sourceType == Type.JavaScript && source instanceof String) {
            return (String) source;
        }
        return jsPath;
    }

    public String getSourceUrl() {
        if (sourceUrl == null && sourceType == Type.URL && source instanceof String) {
            return (String) source;
        }
        return sourceUrl;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params != null ? params : new HashMap<>();
    }

    public Map<String, String> getSourceHeaders() {
        return sourceHeaders != null ? sourceHeaders : new HashMap<>();
    }

    public ReloadTriggers getReloadTriggers() {
        return new ReloadTriggers(reloadOn);
    }

    /** A row shown on a condition; such a row is built afresh each time. */
    public String getShow() {
        return show;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean shouldRenderResponse() {
        return renderResponse;
    }

    public Map<String, Object> getCamera() {
        return camera;
    }

    public Map<String, Object> getWebview() {
        return webview;
    }

    /** Whether the scan page shows a web panel: its webview names a source. */
    public boolean hasWebview() {
        return getWebviewSource() != null;
    }

    public String getWebviewSource() {
        return webview != null && webview.get("source") != null ? String.valueOf(webview.get("source")) : null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getWebviewHeaders() {
        return webview != null && webview.get("headers") instanceof Map ? (Map<String, Object>) webview.get("headers") : null;
    }

    public String getWebviewHeight() {
        return webview != null && webview.get("height") != null ? String.valueOf(webview.get("height")) : null;
    }

    public String getWebviewHeightPhone() {
        return webview != null && webview.get("height_phone") != null ? String.valueOf(webview.get("height_phone")) : null;
    }

    public String getWebviewPosition() {
        return webview != null && webview.get("position") != null ? String.valueOf(webview.get("position")) : null;
    }

    public String getQrCode() {
        return qrCode;
    }

    public boolean hasQRCode() {
        return qrCode != null && !qrCode.isEmpty();
    }
}

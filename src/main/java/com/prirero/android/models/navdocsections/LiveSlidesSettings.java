/*
 * Settings for polling the live slides of one session, bound from JSON. A missing refresh
 * interval, timeout or URL template falls back to the defaults below, and the URL template is
 * filled with the session id.
 */
package com.prirero.android.models.navdocsections;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;

import common.TemplateRenderer;

@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
public class LiveSlidesSettings implements Serializable {
    private static final long serialVersionUID = -8266353928211793177L;

    private static final int defaultRefreshInterval = 2;
    private static final int defaultTimeOutInterval = 30;
    /**
     * The session id placeholder is split across the concatenation but joins into one token.
     */
    private static final String defaultLiveSlidesUrlTemplate = "{{cloudinstanceurl}}/_fphandler/api/v1/eid/{{{eid}}}/slidesession/{{{"
            + "session_id}}}/slide";
    @JsonProperty("session_id")
    String mSessionId;
    @JsonProperty("refresh_interval")
    Integer mRefreshInterval;
    @JsonProperty("request_timeout")
    Integer mTimeOutToCancelRequest;

    @JsonProperty("session_url")
    String mLiveSlidesUrlTemplate;

    public boolean isValid() {
        // getLiveSlidesUrl depends on this session id, and a null or empty id is invalid.
        return !TextUtils.isEmpty(mSessionId);
    }

    public int getRefreshInterval() {
        // Returns the configured value unboxed, or 2 when it is absent.
        return mRefreshInterval!=null?mRefreshInterval:defaultRefreshInterval;
    }

    public Integer getTimeOutToCancelRequest() {
        // Unlike getRefreshInterval, this returns a boxed Integer, 30 when absent.
        return mTimeOutToCancelRequest!=null?mTimeOutToCancelRequest:defaultTimeOutInterval;
    }

    public String getLiveSlidesUrl() {
        // An empty template string counts as absent, so the default is used.
        String liveSlidesUrlTemplate = !TextUtils.isEmpty(mLiveSlidesUrlTemplate) ? mLiveSlidesUrlTemplate :
                defaultLiveSlidesUrlTemplate;
        RenderValues renderValues = new RenderValues();
        // session_id is the only value this method puts into the render values.
        renderValues.put("session_id", mSessionId);
        return TemplateRenderer.render(liveSlidesUrlTemplate, renderValues);
    }
}

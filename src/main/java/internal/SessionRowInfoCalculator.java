/*
 * Extends SessionRowInflater's session info with an older row's extra fields: the base
 * createRowInfo(values) yields the filled session info, and each extra key is rendered from the
 * same values onto it. The createRowInfo overload without arguments supplies a SessionRowInfo
 * typed as BaseRowInfo.
 */
package internal;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo;
import com.prirero.android.utils.RenderValues;

import o.SessionRowInflater;

/**
 * An older session row's info (regularsessionrow_nav, mastersessionrow_nav, tracksessionrow_nav): the
 * session fields, its start time, tag and its colours, track colour and registration.
 */
public class SessionRowInfoCalculator extends SessionRowInflater<SessionRowInfo> {
    @Override
    public SessionRowInfo createRowInfo(RenderValues values) {
        // Every extra field, colours and the registration flag included, stays the rendered string
        // of its key.
        SessionRowInfo rowInfo = super.createRowInfo(values);
        rowInfo.startTime = renderString(values, "start");
        rowInfo.tag = renderString(values, "tag");
        rowInfo.tagColor = renderString(values, "tag_color");
        rowInfo.tagBorderColor = renderString(values, "tag_border_color");
        rowInfo.tagTextColor = renderString(values, "tag_text_color");
        rowInfo.trackColor = renderString(values, "track_color");
        rowInfo.registered = renderString(values, "registered");
        return rowInfo;
    }

    @Override
    protected BaseRowInfo createRowInfo() {
        return new SessionRowInfo();
    }
}

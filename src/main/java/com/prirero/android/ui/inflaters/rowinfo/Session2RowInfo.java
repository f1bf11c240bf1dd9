/*
 * Session row variant with speaker, room, time, duration, track and tag styling strings;
 * endDateHidden and bookmarked are boxed Booleans, so they stay null when unset.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class Session2RowInfo extends BaseSessionRowInfo {
    private static final long serialVersionUID = -1204500760091969706L;

    public String description;
    public String speaker;
    public String room;
    public String time;
    public String duration;
    public String extra;
    public String track;
    public String endTime;
    public String fullLineTitle;
    public String tag;
    public String registered;
    public String tagColor;
    public String tagFontColor;
    public Boolean endDateHidden;
    public Boolean bookmarked;
}

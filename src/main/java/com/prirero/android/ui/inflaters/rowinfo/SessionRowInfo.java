/*
 * Session row with speaker, room, time, track, date text, registration and tag styling; every
 * added field is a String, including the colors, so nothing is parsed here.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class SessionRowInfo extends BaseSessionRowInfo {
    private static final long serialVersionUID = -7715658411919219621L;

    public String description;
    public String speaker;
    public String room;
    public String time;
    public String extra;
    public String track;
    public String dateText;
    public String tag;
    public String tagColor;
    public String tagBorderColor;
    public String tagTextColor;
    public String trackColor;
    public String registered;
}

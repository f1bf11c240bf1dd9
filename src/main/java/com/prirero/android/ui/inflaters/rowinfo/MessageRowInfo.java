/*
 * Adds sender, message text, a timestamp string, type and flag integers, and an icon to a basic
 * row.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class MessageRowInfo extends BaseRowInfo {
    public String senderName;
    public String message;
    public String timestamp;
    public int    messageType;

    public String icon;
    public int extraFlags;
}

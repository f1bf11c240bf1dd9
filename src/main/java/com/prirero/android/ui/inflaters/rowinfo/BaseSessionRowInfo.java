/*
 * Extends a basic row with session-list fields: favorite and expanded flags, start time, location,
 * pagination key and agenda type.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class BaseSessionRowInfo extends BaseRowInfo {
    private static final long serialVersionUID = -2293825547664004228L;

    public boolean favorite;
    public String startTime;
    public String location;
    public String paginationKey;
    public String agendaType;
    public boolean expanded;
}

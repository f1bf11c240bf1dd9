package com.prirero.android.models.agenda;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** One day of the agenda's calendar: its label, whether it has sessions, and its first page. */
public class DayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String date;
    protected String dayOfWeek;
    protected String accessibilityText;
    protected boolean enabled;
    protected Map<String, Object> paginationInfo = new HashMap<>();

    public String getDate() {
        return date;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getAccessibilityText() {
        return accessibilityText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Map<String, Object> getPaginationInfo() {
        return paginationInfo;
    }
}

package com.prirero.android.modules.meeting.data;

import com.prirero.android.models.navdoc.NavDoc;

/**
 * The NavDoc of the new-meeting screen ("newmeeting_nav").
 */
public class MeetingNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    protected boolean meetingsV4;

    public boolean isMeetingsV4() {
        return meetingsV4;
    }
}

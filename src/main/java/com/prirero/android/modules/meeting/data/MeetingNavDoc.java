package com.prirero.android.modules.meeting.data;

import com.prirero.android.models.navdoc.MessageActions;
import com.prirero.android.models.navdoc.NavDoc;

/**
 * The NavDoc of the new-meeting screen ("newmeeting_nav").
 */
public class MeetingNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    protected boolean meetingsV4;
    /** The meeting being edited; none for a new one. */
    protected MeetingData meetingData;
    protected boolean searchOnDemand;
    /** The durations offered: its data source's list, rendered by its templates. */
    protected NavDoc durationsList;
    protected MessageActions actions = new MessageActions();

    public boolean isMeetingsV4() {
        return meetingsV4;
    }

    public MeetingData getMeetingData() { return meetingData; }
    public boolean isSearchOnDemand() { return searchOnDemand; }
    public NavDoc getDurationsList() { return durationsList; }
    @Override
    public MessageActions getActions() { return actions != null ? actions : new MessageActions(); }
}

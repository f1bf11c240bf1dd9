package com.prirero.android.models;

import java.util.List;
import java.util.Map;

/** An event the account is invited to, as the event list shows it before activation. */
public class Invitation {
    public String eid;
    public String pid;
    public String nodeUrl;
    public String title;
    public String subtitle;
    public Long startDate;
    public Long endDate;
    public String timezone;
    public String categoryId;
    public String stage;
    public Map<String, Object> venue;
    /** The invitations grouped under this one, if any. */
    public List<Invitation> invitations;
}

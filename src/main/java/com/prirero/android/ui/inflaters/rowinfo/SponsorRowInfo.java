package com.prirero.android.ui.inflaters.rowinfo;

public class SponsorRowInfo extends BaseRowInfo {
    public String url;
    public String icon;
    /**
     * rank is a primitive, so it defaults to 0 when not set.
     */
    public int    rank;
    public String level;
    public String website;
    public String logo;
    public String body;
    public String time;
    public String status;
    public int levelColor;
    public int textColor;
}

package com.prirero.android.ui.inflaters.rowinfo;

public class SponsorRowInfo extends BaseRowInfo {
    public String url;
    public String icon;
    /**
     * rank and level are primitives, so they default to 0 when not set.
     */
    public int    rank;
    public int    level;
    public String website;
    public String logo;
}

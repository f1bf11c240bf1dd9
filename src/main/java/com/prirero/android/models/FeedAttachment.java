package com.prirero.android.models;

import java.io.Serializable;

/** A file attached to a feed block: its title and subtitle, and the app script a tap runs. */
public class FeedAttachment implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String title;
    protected String subtitle;
    protected String iconUrl;
    protected AppScriptInfo action;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public AppScriptInfo getAction() {
        return action;
    }
}

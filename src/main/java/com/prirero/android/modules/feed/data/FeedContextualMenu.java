/*
 * Holds a feed block's menu: the entries that TopLevelFeedBlockCreator lists and runs, plus an
 * icon URL and a dismiss label.
 */
package com.prirero.android.modules.feed.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The menu behind a feed block's menu icon: its actions (report, delete, ...). */
public class FeedContextualMenu implements Serializable {
    private static final long serialVersionUID = 1L;

    protected List<FeedContextualMenuAction> actions = new ArrayList<>();
    protected String iconUrl;
    protected String dismissLabel;

    public List<FeedContextualMenuAction> getActions() {
        // Null actions give a fresh empty list, so setupContextualMenu hides the menu icon.
        return actions != null ? actions : new ArrayList<>();
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDismissLabel() {
        return dismissLabel;
    }
}

package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.CardElementConfig;

import java.util.List;

/** A tag element's config: its title, its tags, and whether a tapped tag becomes the selected one. */
public class TagElementConfig extends CardElementConfig {
    private static final long serialVersionUID = 1L;

    protected String title;
    protected List<TagElementImpl> tags;
    protected boolean selectable;

    public String getTitle() {
        return title;
    }

    public List<TagElementImpl> getTags() {
        return tags;
    }

    public boolean isSelectable() {
        return selectable;
    }
}

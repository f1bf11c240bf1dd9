package com.prirero.android.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a list shows instead of its rows when it has none ("nothing_found_placeholder") or when
 * none matches ("nothing_match_placeholder"): texts that replace the translated defaults, and the
 * events that its button runs.
 */
public class NoDataPlaceholder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    private String buttonCaption;
    private List<NavEvent> navEventSpecs = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonCaption() {
        return buttonCaption;
    }

    public List<NavEvent> getNavEventSpecs() {
        return navEventSpecs != null ? navEventSpecs : new ArrayList<>();
    }
}

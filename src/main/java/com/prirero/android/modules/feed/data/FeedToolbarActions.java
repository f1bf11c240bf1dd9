package com.prirero.android.modules.feed.data;

import com.prirero.android.models.AppScriptButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The buttons of a feed block's footer: its actions (like, comment) or a footer block of buttons. */
public class FeedToolbarActions implements Serializable {
    private static final long serialVersionUID = 1L;

    protected List<AppScriptButton> footerActions = new ArrayList<>();
    protected List<AppScriptButton> footerBlock = new ArrayList<>();

    public List<AppScriptButton> getFooterActions() {
        return footerActions != null ? footerActions : new ArrayList<>();
    }

    public List<AppScriptButton> getFooterBlock() {
        return footerBlock != null ? footerBlock : new ArrayList<>();
    }
}

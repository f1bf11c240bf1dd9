package com.prirero.android.cardblock.elements.actions;

import com.prirero.android.cardblock.elements.CardElementConfig;

import java.util.List;

/** An actions element's config: the actions on the left and on the right. */
public class ActionsElementConfig extends CardElementConfig {
    private static final long serialVersionUID = 1L;

    protected List<ActionElementImpl> leftActions;
    protected List<ActionElementImpl> rightActions;

    public List<ActionElementImpl> getLeftActions() {
        return leftActions;
    }

    public List<ActionElementImpl> getRightActions() {
        return rightActions;
    }
}

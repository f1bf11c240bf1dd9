package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A row of an enum (menu) NavDoc; its navtype names its row type, not a screen.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
public class RowNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 1L;

    protected String rowHeight;

    public String getRowHeight() { return rowHeight; }
}

package com.prirero.android.models.navdoc;


public class RowNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 1L;

    protected String rowHeight;

    public String getRowHeight() { return rowHeight; }
}

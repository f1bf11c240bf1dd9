package com.prirero.android.models;

import com.prirero.android.models.navdoc.RowNavDoc;

/**
 * A row of the side (spot man) menu; rows marked "in_nav_bar" go to the bottom tab bar instead.
 */
public class SpotManRowNavDoc extends RowNavDoc {
    private static final long serialVersionUID = 1L;

    protected boolean inNavBar;

    public boolean isInNavBar() {
        return inNavBar;
    }
}

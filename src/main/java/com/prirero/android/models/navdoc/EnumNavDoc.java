/*
 * Screen model for "enum_nav" and "spotman_nav": header rows, menu rows and a banner-layout flag.
 */
package com.prirero.android.models.navdoc;

import com.prirero.android.models.SpotManRowNavDoc;

import java.util.ArrayList;
import java.util.List;

public class EnumNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    protected List<RowNavDoc> headers = new ArrayList<>();
    /** The rows read as menu rows (SpotManRowNavDoc), which the side menu filters by "in_nav_bar". */
    protected List<SpotManRowNavDoc> elements = new ArrayList<>();
    protected boolean bannerLayoutEnabled;

    /**
     * Returns the stored list, so edits made through it change this document. A null field gives a
     * new, unattached list.
     */
    public List<RowNavDoc> getHeaders() { return headers != null ? headers : new ArrayList<>(); }
    /**
     * Always a new copy, which also widens the SpotManRowNavDoc list to RowNavDoc.
     */
    public List<RowNavDoc> getElements() { return elements != null ? new ArrayList<>(elements) : new ArrayList<>(); }
    public boolean isBannerLayoutEnabled() { return bannerLayoutEnabled; }
}

package com.prirero.android.models.navdoc;

import java.util.ArrayList;
import java.util.List;

public class EnumNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    protected List<RowNavDoc> headers = new ArrayList<>();
    protected List<RowNavDoc> elements = new ArrayList<>();
    protected boolean bannerLayoutEnabled;

    public List<RowNavDoc> getHeaders() { return headers != null ? headers : new ArrayList<>(); }
    public List<RowNavDoc> getElements() { return elements != null ? elements : new ArrayList<>(); }
    public boolean isBannerLayoutEnabled() { return bannerLayoutEnabled; }
}

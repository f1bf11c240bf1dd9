package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Map;

public class DecoratedNavDoc extends SearchableAndFilterableNavDoc {
    private static final long serialVersionUID = 1L;

    protected String decorationType;
    @JsonProperty
    protected boolean gridLayout;
    @JsonProperty
    protected boolean headerFilter;
    protected Map<String, Object> parallaxHeader;

    public String getDecorationType() { return decorationType; }
    public void setDecorationType(String decorationType) { this.decorationType = decorationType; }
    public boolean useGridLayout() { return gridLayout; }
    public boolean showHeaderFilter() { return headerFilter; }
    public Map<String, Object> getParallaxHeader() { return parallaxHeader; }
}

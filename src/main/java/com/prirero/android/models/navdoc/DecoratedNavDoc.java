/*
 * Screen model for "list_nav" and "paginated_list_nav", and the base of the block-list screens. It
 * adds the rows' decoration type, a grid-layout flag, a header-filter flag and a raw
 * parallax-header map.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.fragments.NavFragment;
import java.util.Map;

public class DecoratedNavDoc extends SearchableAndFilterableNavDoc {
    private static final long serialVersionUID = 1L;

    protected NavFragment.DecorationType decorationType;
    @JsonProperty
    protected boolean gridLayout;
    @JsonProperty
    protected boolean headerFilter;
    protected Map<String, Object> parallaxHeader;

    public NavFragment.DecorationType getDecorationType() { return decorationType; }
    public void setDecorationType(NavFragment.DecorationType decorationType) { this.decorationType = decorationType; }
    public boolean useGridLayout() { return gridLayout; }
    public boolean showHeaderFilter() { return headerFilter; }
    public Map<String, Object> getParallaxHeader() { return parallaxHeader; }
}

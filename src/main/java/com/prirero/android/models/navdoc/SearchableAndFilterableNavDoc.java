/*
 * Adds search and filter settings to a row list that RenderableNavDoc draws: whether search is on,
 * its template, the current term, the list of filter settings and two NoDataPlaceholder values.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.NoDataPlaceholder;
import java.util.ArrayList;
import java.util.List;

/**
 * A row list that can be searched ("searchable", "search_template") and filtered ("filters").
 */
public class SearchableAndFilterableNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 1L;

    protected boolean searchable;
    protected String searchTerm;
    protected String searchTemplate;
    @JsonProperty
    protected List<FilterSettings> filters = new ArrayList<>();
    protected NoDataPlaceholder nothingFoundPlaceholder;
    protected NoDataPlaceholder nothingMatchPlaceholder;

    public boolean isSearchable() {
        return searchable;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    /**
     * The only field of this class with a setter; the others are read-only through this class's
     * methods.
     */
    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getSearchTemplate() {
        return searchTemplate;
    }

    /**
     * A null filters value yields a fresh empty list that is not stored, so items added to it are
     * lost; when the field is set, the stored list itself is returned.
     */
    public List<FilterSettings> getFilterSettings() {
        return filters != null ? filters : new ArrayList<>();
    }

    public NoDataPlaceholder getNothingFoundPlaceholder() {
        return nothingFoundPlaceholder;
    }

    public NoDataPlaceholder getNothingMatchPlaceholder() {
        return nothingMatchPlaceholder;
    }

    /** Rows of every type render alike unless a subtype says otherwise. */
    public RenderableNavDoc.RowRenderInfo getRenderInfo(String rowTypeKey) {
        return getRenderInfo();
    }
}

/*
 * Abstract NavView whose fragment must be a FilterableNavFragment, and which adds one obligation
 * for subclasses: react to a FiltersDocument.
 */
package o;

import android.view.View;

import com.prirero.android.fragments.FilterableNavFragment;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.NavDoc;

public abstract class FilterableNavPresenter<ND extends NavDoc, F extends FilterableNavFragment> extends NavView<ND, F> {
    /**
     * Each subclass decides how the given FiltersDocument changes the doc and view it presents.
     */
    public abstract void applyFilters(FiltersDocument filters);

    /**
     * Passes fragment, doc and view straight on to NavView.
     */
    protected FilterableNavPresenter(F fragment, ND doc, View view) {
        super(fragment, doc, view);
    }
}

/*
 * Click listener that ignores the clicked view and forwards every click to the search bar's
 * listener.
 */
package o;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {

    private SearchBar owner;

    public SearchClickListener(SearchBar searchView) {
        this.owner = searchView;
    }

    @Override
    public final void onClick(View v) {
        this.owner.listener.onSearchClicked();
    }
}

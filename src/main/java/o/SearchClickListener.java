/*
 * Forwards every click to SearchController.onSearchClicked with the controller passed in at
 * construction; the clicked view itself is not used.
 */
package o;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    private SearchController controller;

    @Override
    public final void onClick(View v) {
        SearchController controller = this.controller;
        SearchController.onSearchClicked(controller);
    }

    public SearchClickListener(SearchController controller) {
        this.controller = controller;
    }
}

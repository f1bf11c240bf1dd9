package common

import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc
import o.BlocksListPresenter

/**
 * The home feed's search: a query becomes the document's search term and the feed's search (BlocksListPresenter.search:
 * its data source's "search" parameter from the first page).
 */
class SearchController(private val navDoc: SearchableAndFilterableNavDoc, private val presenter: BlocksListPresenter) {

    // Only a feed that was searched loads again.
    fun clear() {
        navDoc.searchTerm = null
        presenter.clearSearch()
    }

    companion object {
        @JvmStatic
        fun navigate(controller: SearchController, query: String) {
            controller.navDoc.searchTerm = query
            controller.presenter.search(query)
        }
    }
}

package common

import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc
import o.BlocksListViewModel

/** The home feed's search: a query becomes the document's search term and the feed loads again. */
class SearchController(private val navDoc: SearchableAndFilterableNavDoc, private val viewModel: BlocksListViewModel) {

    fun clear() {
        navDoc.searchTerm = null
        viewModel.reload()
    }

    companion object {
        @JvmStatic
        fun navigate(controller: SearchController, query: String) {
            controller.navDoc.searchTerm = query
            controller.viewModel.reload()
        }
    }
}

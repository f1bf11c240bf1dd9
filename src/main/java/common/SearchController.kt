package common

import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc
import o.BlocksListViewModel

/**
 * The home feed's search: a query becomes the document's search term and its data source's "search" parameter
 * (as the blocks list sends it), and the feed loads again.
 */
class SearchController(private val navDoc: SearchableAndFilterableNavDoc, private val viewModel: BlocksListViewModel) {

    // Only a feed that was searched loads again.
    fun clear() {
        if ((navDoc.dataSource?.params?.get("search") as? String).isNullOrEmpty()) return
        navDoc.searchTerm = null
        navDoc.dataSource?.params?.remove("search")
        viewModel.reload()
    }

    companion object {
        @JvmStatic
        fun navigate(controller: SearchController, query: String) {
            controller.navDoc.searchTerm = query
            controller.navDoc.dataSource?.params?.put("search", query)
            controller.viewModel.reload()
        }
    }
}

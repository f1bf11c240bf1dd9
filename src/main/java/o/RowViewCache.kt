package o

import android.text.TextUtils
import android.view.ViewGroup
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import java.util.HashMap
import o.BaseRowInflater as BaseRowBinder
import java.util.HashSet

class RowViewCache {
    // doc->view
    private val viewsByDoc = HashMap<NavDoc, ViewGroup>()
    private val usedDocs = HashSet<NavDoc>()

    fun inflateRows(rowDocs: Collection<RowNavDoc>, page: JsonNode): ArrayList<ViewGroup> {
        val views = ArrayList<ViewGroup>(rowDocs.size)
        for (rowDoc in rowDocs) {
            try {

                // Rows with no inflater are skipped and never marked used, so any cached view for
                // them is dropped at cleanup.
                val binder = BaseRowBinder.inflaterFor(rowDoc) ?: continue
                var vg: ViewGroup? = null
                // Dropping the entry forces the row through the fresh-inflate branch below.
                if (viewsByDoc.containsKey(rowDoc) && !TextUtils.isEmpty(rowDoc.dataSource.show)) {
                    // a rowdoc whose data source has a "show" value can't use the cached view
                    viewsByDoc.remove(rowDoc)
                }
                if (viewsByDoc.containsKey(rowDoc)) {
                    // we've loaded this view already
                    vg = viewsByDoc[rowDoc]!!
                    // detach it from its current parent
                    (vg.parent as ViewGroup).removeView(vg)
                    // rebind the existing view
                    binder.loadInto(page, vg)
                } else {
                    // inflate from scratch
                    vg = binder.loadInto(page)
                    viewsByDoc[rowDoc] = vg
                }
                // Only docs marked here survive the retainAll cleanup.
                usedDocs.add(rowDoc)

                if (vg != null) {
                    views.add(vg)
                }
            } catch (e: Exception) {
                // A failing row is logged and left out; the remaining rows still load.
                ErrorLog.report(e, "Unable to load row's view data or inflate it, navDoc: $rowDoc")
            }
        }
        // cleanup: if a rowdoc has been removed, remove it from the cache
        viewsByDoc.keys.retainAll(usedDocs)
        // Cleared so the next call judges usage only by its own rows.
        usedDocs.clear()

        return views
    }

}

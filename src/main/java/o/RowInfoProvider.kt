/*
 * Turns the raw row maps of a navigation document into typed row infos. For each row, its
 * agenda_type selects a render type from navDoc, and that type's calculator pre-calculates the
 * info. The companion's rows streams this work over the pages list on the IO dispatcher, skipping
 * rows that give null.
 */
package o

import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

public open class RowInfoProvider<I : BaseRowInfo> {
    /**
     * With no pages, rows returns an empty flow and no row is calculated.
     */
    public constructor(navDoc: RenderableNavDoc) : this(navDoc, emptyList())
    public constructor(navDoc: RenderableNavDoc, pages: List<Map<String, Any>>) {
        this.pages = pages
        this.navDoc = navDoc
    }

    /**
     * Calculate rowInfo for this row. Will return null if row cannot be rendered.
     */
    public fun createRow(row: Map<String, Any?>): I? {
        val calculator = this.findCalculator(row)
        return calculator?.preCalculateRow(RenderValues(row))?.let { it as I }
    }

    private fun findCalculator(row: Map<String, Any?>): RowInflater<I>? {
        // A missing or null agenda_type is looked up as an empty string; any other value goes
        // through toString.
        @Suppress("UNCHECKED_CAST")
        return navDoc.getRowRenderType(
            row["agenda_type"]?.toString() ?: ""
        ).getRowInfoCalculator<I>(navDoc) as RowInflater<I>?
    }

    private val pages: List<Map<String, Any>>

    /**
     * findCalculator reads navDoc on every row, so a subclass that replaces it changes the lookup
     * for the rows that follow.
     */
    protected var navDoc: RenderableNavDoc

    companion object {
        fun <I : BaseRowInfo> rows(renderInfo: RowInfoProvider<I>): Flow<I?> {
            // Each collection walks pages in order and calls createRow for each row, running that
            // work on the IO dispatcher through flowOn. Null results are left out, so the flow can
            // hold fewer items than pages.
            val context = Dispatchers.IO
            return if (renderInfo.pages.isEmpty()) {
                emptyFlow<I>()
            } else {
                flow {
                    for (row in renderInfo.pages) {
                        val rowInfo = renderInfo.createRow(row)
                        if (rowInfo != null) {
                            emit(rowInfo!!)
                        }
                    }
                }.flowOn(context) as Flow<I?>
            }
        }
    }
}

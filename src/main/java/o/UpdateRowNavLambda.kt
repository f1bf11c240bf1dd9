/*
 * Rebuilds one row from rowJson and replaces the entry with the matching id in uiState; hidden or
 * failed rows change nothing.
 */
package o

import com.prirero.android.models.navdoc.RowNavDoc
import kotlinx.coroutines.flow.update
import org.joda.time.DateTime

suspend fun RowNavController.updateRowNav(doc: RowNavDoc, rowId: String) {
    val newRow = try {
        val binder = doc.inflater
        val element = rowJson

        var info = binder.inflate(element)

        (info?.properties?.get("visible") as? Boolean)?.let { visible ->
            if (!visible) info = null
        }

        info?.let {
            val lastCallTime = timeSource.currentTime()
                ?: DateTime.now()

            RowMapper.toRow(
                it,
                doc,
                lastCallTime
            )
        }
    } catch (ignored: Throwable) {
        // Any exception from inflating or mapping aborts the update, like a null result.
        null
    } ?: return

    // A null rows list stays null.
    uiState.update { state ->
        state.copy(
            rows = state.rows?.map { if (it.id == rowId) newRow else it }
        )
    }
}

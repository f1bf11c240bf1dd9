package app

import android.view.View
import com.prirero.android.eventlist.data.EventRowInfo

/** The state of the event list's hidden-string key decoder (EventListAdapter.decodeKey). */
class DecodeState {
    @JvmField var index: Int = 0
    @JvmField var first: Char = '\u0000'
    @JvmField var second: Char = '\u0000'
    @JvmField var row1: Int = 0
    @JvmField var col1: Int = 0
    @JvmField var row2: Int = 0
    @JvmField var col2: Int = 0
}

/** A long press on a row of the event list, handed to its adapter. */
class RowLongClickListener(private val adapter: EventListAdapter, private val position: Int, private val info: EventRowInfo) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = adapter.onRowLongClick(info, view)
}

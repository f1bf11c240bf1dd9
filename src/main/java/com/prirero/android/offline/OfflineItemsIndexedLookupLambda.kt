package com.prirero.android.offline

import com.prirero.android.spotmanmenu.rows.Row

/** Content type of each row: reads the row and always gives null. */
class OfflineItemsIndexedLookupLambda(
    private val list: List<Row>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here. Otherwise every row shares the null content type.
        list.get(index)
        return null
    }
}

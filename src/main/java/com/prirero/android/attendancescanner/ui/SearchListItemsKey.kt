/*
 * Maps a list index to the non-null key of items[index]; an out-of-range index throws.
 */
package com.prirero.android.attendancescanner.ui

class SearchListItemsKey(
    private val key: (item: ListPerson) -> Any,
    private val items: List<ListPerson>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

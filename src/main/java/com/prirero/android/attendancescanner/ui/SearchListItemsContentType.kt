/*
 * Maps a list index to the contentType of the person at that index in items.
 */
package com.prirero.android.attendancescanner.ui

class SearchListItemsContentType(
    private val contentType: (item: ListPerson) -> Any?,
    private val items: List<ListPerson>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

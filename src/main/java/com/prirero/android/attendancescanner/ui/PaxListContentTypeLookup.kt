/*
 * Maps an index to contentType applied to the item at that index; an out-of-range index throws
 * IndexOutOfBoundsException.
 */
package com.prirero.android.attendancescanner.ui

class PaxListContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

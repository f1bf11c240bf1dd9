/*
 * Maps an index to key(items[index]); an index outside items throws IndexOutOfBoundsException.
 */
package com.prirero.android.attendancescanner.ui

class PaxListKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override operator fun invoke(index: Int): Any? {
        return key(items[index])
    }
}

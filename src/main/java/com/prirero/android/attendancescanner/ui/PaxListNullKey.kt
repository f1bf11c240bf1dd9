/*
 * Stateless singleton key function that returns null for every item passed in.
 */
package com.prirero.android.attendancescanner.ui

object PaxListNullKey : (Any?) -> Any? {
    override operator fun invoke(item: Any?): Any? {
        return null
    }
}

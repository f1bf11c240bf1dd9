/*
 * Holds one nullable text value for a row. Equality and hashing depend only on that value, so two
 * instances with the same text compare equal.
 */
package com.prirero.android.ui.inflaters

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

class TextRowInfo(
    var value: String?
) : BaseRowInfo() {

    override fun toString(): String {
        return StringBuilder()
            .append("TextRowInfo(native_onBookmarkMouseUpEvent=")
            .append(value)
            .append(')')
            .toString()
    }

    override fun hashCode(): Int {
        // A null value hashes to 0, which matches equals treating two nulls as equal.
        return value?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextRowInfo) {
            return false
        }

        if (value != other.value) return false
        return true
    }
}

/*
 * Wraps an Int as an inline value class with one companion constant.
 */
package o

import kotlin.jvm.JvmInline

@JvmInline
value class StartOffsetType(val value: Int) {
    companion object {
        val effectTypeIsVoIP = -1
    }
}

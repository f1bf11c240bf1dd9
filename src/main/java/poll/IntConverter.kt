/*
 * Converts a Number argument to Int, dropping any fraction; any other input throws.
 */
package poll

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object IntConverter : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return (value as Number).toInt()
    }
}

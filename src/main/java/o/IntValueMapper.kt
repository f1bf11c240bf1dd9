/*
 * Converts any value to Int; a non-Number argument, null included, throws on the cast.
 */
package o

import kotlin.jvm.internal.Lambda

object IntValueMapper : Lambda<Int>(1), Function1<Any?, Int> {

    override fun invoke(value: Any?): Int = (value as Number).toInt()
}

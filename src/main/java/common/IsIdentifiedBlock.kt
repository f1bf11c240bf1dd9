/*
 * Function object reporting whether an item is an IdentifiedBlock of any type argument; null
 * yields false.
 */
package common

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object IsIdentifiedBlock : Lambda<Boolean>(1), Function1<Any?, Boolean> {
    override fun invoke(item: Any?): Boolean {
        return item is IdentifiedBlock<*>
    }
}

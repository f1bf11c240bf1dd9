/*
 * Function value that returns true only for IdentifiedBlock instances, and false for null.
 */
package o

import kotlin.jvm.internal.Lambda

object IdentifiedBlockTypeFilter
    : Lambda<Boolean>(1),
    Function1<Any?, Boolean> {

    override fun invoke(obj: Any?): Boolean {
      return obj is IdentifiedBlock
    }
}

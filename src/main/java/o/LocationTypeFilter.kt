/*
 * Function value that returns true only for LocationItem instances, and false for null.
 */
package o

import kotlin.jvm.internal.Lambda

object LocationTypeFilter : Lambda<Boolean>(1), Function1<Any?, Boolean> {

    override fun invoke(p1: Any?): Boolean {
        return p1 is LocationItem
    }
}

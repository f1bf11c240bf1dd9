/*
 * Function value that returns true only for PropagatesItem instances, and false for null.
 */
package o

import kotlin.jvm.internal.Lambda

object PropagatesTypeFilter : Lambda<Boolean>(1), Function1<Any?, Boolean> {

    override fun invoke(o: Any?): Boolean {
        return o is PropagatesItem
    }
}

/*
 * Function object reporting whether a value is a ContentEntry; a null value yields false.
 */
package common

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object IsContentEntry : Lambda<Boolean>(1), Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean {
        return value is ContentEntry
    }
}

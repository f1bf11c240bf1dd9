/*
 * A single shared Boolean callback that ignores its argument and does nothing.
 */
package o

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object NoOpBooleanCallback : Lambda<Unit>(1), Function1<Boolean, Unit> {

    override operator fun invoke(`it`: Boolean) {}
}

/*
 * Reports an IOException with code 401 to onError, then clears the shared active flag, so the
 * callback still sees it set.
 */
package o

import java.io.IOException

import kotlin.jvm.internal.Ref

class UnauthorizedCallback(
    private val onError: (Throwable, Int) -> Unit,
    private val active: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        onError(IOException("{}"), 401)
        active.element = false
    }
}

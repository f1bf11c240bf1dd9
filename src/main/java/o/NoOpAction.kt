/*
 * Shared singleton callback that does nothing when invoked.
 */
package o

import kotlin.jvm.internal.Lambda

object NoOpAction : Lambda<Unit>(0), Function0<Unit> {

    // Intentionally does nothing
    override fun invoke() {
    }
}

/*
 * No-argument callback that closes the sort menu by setting the shared isMenuOpen state to false.
 */
package o

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState

class CloseSortMenuAction(
    private val isMenuOpen: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        isMenuOpen.value = false
    }
}

/*
 * Callback that opens the sort menu by setting the shared isMenuOpen state to true.
 */
package o

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState

class OpenSortMenuAction(
    private val isMenuOpen: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        isMenuOpen.value = true
    }
}

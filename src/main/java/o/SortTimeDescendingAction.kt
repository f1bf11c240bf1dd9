/*
 * Callback behind the Newest option in SortMenuContent: it sets sorting to TimeDescending, then
 * sets isMenuOpen to false to close the menu.
 */
package o

import com.prirero.android.ui.livestream.state.QnASorting
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState

class SortTimeDescendingAction(
    private val viewModel: QnaViewModel,
    private val isMenuOpen: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        viewModel.sorting.value = QnASorting.TimeDescending
        isMenuOpen.value = false
    }
}

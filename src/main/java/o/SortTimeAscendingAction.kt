/*
 * Menu callback that sets the view model's sorting to TimeAscending and then sets isMenuOpen to
 * false to close the menu.
 */
package o

import com.prirero.android.ui.livestream.state.QnASorting
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState

class SortTimeAscendingAction(
    private val viewModel: QnaViewModel,
    private val isMenuOpen: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        viewModel.sorting.value = QnASorting.TimeAscending
        isMenuOpen.value = false
    }
}

/*
 * Callback that passes false to the view model's dialogVisible through effectTypeIsVoIP.
 */
package o

import kotlin.jvm.internal.Lambda

internal class HideDialogAction(
    private val viewModel: QnaViewModel
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        viewModel.dialogVisible.effectTypeIsVoIP(false)
    }
}

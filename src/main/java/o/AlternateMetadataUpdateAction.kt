/*
 * Wraps one metadata edit as a reusable no-argument callback that holds its index and param.
 */
package o

import com.prirero.android.attendancescanner.metadata.MetadataParam

/**
 * Applies [param] at [index] through [controller], then clears [selectedIndex].
 */
internal class AlternateMetadataUpdateAction(
    private val controller: MetadataParamsController,
    private val index: Int,
    private val param: MetadataParam,
    private val selectedIndex: ValueState<Int?>
) : () -> Unit {
    override fun invoke() {
        controller.updateParam(index, param)
        // This line runs only after updateParam returns, so an update that throws leaves the
        // selection unchanged.
        selectedIndex.setValue(null)
    }
}

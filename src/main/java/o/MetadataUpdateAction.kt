/*
 * Packages a single metadata edit as a function object that can be invoked with no arguments.
 */
package o

import com.prirero.android.attendancescanner.metadata.MetadataParam

/**
 * Applies [param] at [index] through [controller], then clears [selectedIndex].
 */
internal class MetadataUpdateAction(
    private val controller: MetadataParamsController,
    private val index: Int,
    private val param: MetadataParam,
    private val selectedIndex: ValueState<Int?>
) : () -> Unit {
    override fun invoke() {
        controller.updateParam(index, param)
        // If updateParam throws, this reset never runs, so the selected index stays as it was.
        selectedIndex.setValue(null)
    }
}

/*
 * Serves both as a layout step that records incoming constraints and as a size source that turns
 * them into a target size. measure writes each constraints value into constraintsFlow before
 * measuring the child. size suspends until that flow holds constraints that are not empty, then
 * maps each axis to a fixed maximum or to unbounded.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class LayoutSizeResolver : SizeProvider, BaseMarker {

    @JvmField
    val constraintsFlow = MutableStateFlow(LayoutConstraints(ConstraintsFactory.initial()))

    override suspend fun size() =
        SizeFlow(constraintsFlow).first()

    override fun measure(
        measure: MeasuringScope,
        measureable: MeasurableNode,
        constraints: Long
    ): LayoutResult {
        // The constraints are published before the child is measured, so a caller waiting in size
        // sees them.
        constraintsFlow.value = LayoutConstraints(constraints)
        val measureResult = measureable.measure(constraints)
        // Reports the child's measured size as its own and places the child at the origin with no
        // offset.
        return measure.layout(
            measureResult.width,
            measureResult.height
        ) { PlaceableItem.Placement.place(measureResult, 0, 0) }
    }

    // Emits a size for each constraints value that is not empty.
    class SizeFlow(private val
                   source:
                   Flow<LayoutConstraints>
    ) : Flow<TargetSize> {
        override suspend fun collect(collector: FlowCollector<TargetSize>) {
            source.collect {
                val value = it.value

                val constraints =
                    if (LayoutConstraints.isEmpty(value)) {
                        null
                    } else {
                        // For example, a max width of 300 with no max height gives Fixed(300) by
                        // Unbounded.
                        TargetSize(
                            if (LayoutConstraints.hasMaxWidth(value)) {
                                SizeDimension.Fixed(
                                    LayoutConstraints.maxWidth(
                                        value
                                    )
                                )
                            } else {
                                SizeDimension.Unbounded
                            },
                            if (LayoutConstraints.hasMaxHeight(value)) {
                                SizeDimension.Fixed(
                                    LayoutConstraints.maxHeight(
                                        value
                                    )
                                )
                            } else {
                                SizeDimension.Unbounded
                            }
                        )
                    }

                constraints?.let { t ->
                    collector.emit(t)
                }
            }
        }
    }
}

/*
 * Measures the children in startIndex until endIndex along one axis and places them, with
 * orientation deciding whether width or height is the main axis. measure makes two passes:
 * children without positive weight first take their preferred size plus spacing, then weighted
 * children split the space left toward the target in proportion to their weight. Each result is
 * stored in the shared placeables array, which sizing, arrangement and placeChildren read back by
 * index, so placeChildren needs a prior measure over the same range.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.foundation.layout.LayoutOrientation
import androidx.compose.foundation.layout.SizeMode
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.functions.Function5
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlin.ranges.coerceAtMost

internal class LinearMeasure(
    val orientation: LayoutOrientation,
    val arrangement: Function5<Int, IntArray, LayoutDirection, DensityConverter, IntArray, Unit>,
    val spacing: Float,
    val sizeMode: SizeMode,
    val defaultAlignment: CrossAlign,
    val measurables: List<Measurable>,
    val placeables: Array<Placeable?>
) {

    /**
     * Cached once per instance; a slot is null when the child's parentData is not WeightData, and
     * both passes treat that as weight 0.
     */
    private val weights = Array(measurables.size) {
        measurables[it].parentData() as? WeightData
    }

    fun measure(
        measureScope: MeasureScope,
        constraints: Constraints,
        startIndex: Int,
        endIndex: Int
    ): LinearMeasureResult {
        val mainAxisLayoutSize: Int
        val crossAxisLayoutSize: Int

        val constraints = OrientedConstraints(constraints, orientation)

        var totalWeight = 0f
        var fixedSpace = 0
        var crossAxisSpace = 0
        var weightChildrenCount = 0
        var spaceAfterLastNoWeight = 0

        val spacingPer = measureScope.roundToPx(spacing)

        // Number of children in the range; the sizes and positions arrays have this length and are
        // offset by startIndex.
        val spacesMaxAvailable = endIndex - startIndex

        // First measure children with zero weight.
        for (i in startIndex until endIndex) {
            val measurable = measurables[i]
            val weightData = weights[i]

            val weight = weightData?.weight ?: 0f

            if (weight > 0) {
                totalWeight += weight
                weightChildrenCount++
            } else {
                val mainAxisMax = constraints.mainAxisMax
                // A slot that is already filled is reused, not measured again; otherwise the child
                // is offered only the main-axis room that earlier fixed children have not taken,
                // with Int.MAX_VALUE kept as unbounded.
                val placeable = placeables[i]
                    ?: measurable.measure(
                        constraints.copy(
                        // Ask for preferred main axis size.
                        mainAxisMin = 0,
                        mainAxisMax = if (mainAxisMax == Int.MAX_VALUE) Int.MAX_VALUE else
                            (mainAxisMax - fixedSpace),
                        crossAxisMin = 0
                    )
                        .toConstraints(orientation)
                )

                // Spacing is clipped to the room left after this child: with max 100, fixedSpace
                // 60, child 38 and spacing 8 it becomes 2; the value is kept so it can be taken
                // back when no weighted child follows.
                spaceAfterLastNoWeight = min(spacingPer, mainAxisMax - fixedSpace - mainAxisSize(placeable))
                fixedSpace += mainAxisSize(placeable) + spaceAfterLastNoWeight
                crossAxisSpace = max(crossAxisSpace, crossAxisSize(placeable))
                val childCrossAlign = weightData?.crossAlign
                placeables[i] = placeable
            }
        }

        val weightedSpace: Int
        if (weightChildrenCount == 0) {
            // No weighted children: the spacing after the last child is not needed.
            fixedSpace -= spaceAfterLastNoWeight
            weightedSpace = 0
        } else {
            // Weighted children fill a bounded maximum; on an unbounded main axis they only
            // stretch to reach mainAxisMin.
            val targetSpace = if (totalWeight > 0.0f && constraints.mainAxisMax != Int.MAX_VALUE) {
                constraints.mainAxisMax
            } else constraints.mainAxisMin
            // Spacing counts only between weighted children, so n of them add n - 1 gaps.
            val arrangementSpacingTotal = spacingPer * (weightChildrenCount - 1)
            val remainingToTarget = targetSpace - fixedSpace - arrangementSpacingTotal
            // Int divided by Float gives space per weight unit, for example 100 px over total
            // weight 3 gives 33.33.
            val weightUnitSpace = if (totalWeight > 0.0) (remainingToTarget / totalWeight) else 0f

            // Pixels lost to rounding: three weights of 1 sharing 100 px each round to 33, which
            // leaves remainder 1; children without weight add 0 to the sum.
            var remainder = remainingToTarget - spacesMaxAvailable.let {
                var sum = 0
                for (i in startIndex until endIndex) {
                    val weight = weights[i]?.weight ?: 0f
                    sum += (weight * weightUnitSpace).roundToInt()
                }
                sum
            }

            var weightedChildrenSpace = 0
            // Measure children with weights as a second step and share the remaining space by weight
            for (i in startIndex until endIndex) {
                val measurable = measurables[i]
                val childData = weights[i]
                // Measure each child that has weight.
                if (placeables[i] == null) {
                    val weight = childData?.weight ?: 0f

                    // The first pass filled every slot whose weight is not positive, so a null
                    // slot here must be weighted; check throws IllegalStateException otherwise.
                    check(weight > 0) { "All weights <= 0 should have placeables" }

                    // Each child moves the remainder one step toward zero, so in the example above
                    // the first weighted child gets 34 and the rest get 33; a negative remainder
                    // removes pixels instead, floored at 0.
                    val remainderUnit = remainder.sign
                    val childMainAxisSize = max(0, (weightUnitSpace * weight).roundToInt() + remainderUnit)

                    val placeable = measurable.measure(
                        OrientedConstraints(
                            mainAxisMin = if (childData?.fill != false && childMainAxisSize != Int.MAX_VALUE) {
                                childMainAxisSize
                            } else {
                                0
                            },
                            mainAxisMax = childMainAxisSize,
                            crossAxisMin = 0,
                            crossAxisMax = constraints.crossAxisMax,
                        ).toConstraints(orientation)
                    )

                    weightedChildrenSpace += mainAxisSize(placeable)
                    crossAxisSpace = max(crossAxisSpace, crossAxisSize(placeable))
                    val childCrossAlign = childData?.crossAlign
                    placeables[i] = placeable
                    remainder -= remainderUnit
                }
            }
            // The weighted part never exceeds the room left after the fixed children.
            weightedSpace = (weightedChildrenSpace + arrangementSpacingTotal)
                .coerceAtMost(constraints.mainAxisMax - fixedSpace)
        }

        mainAxisLayoutSize = max(fixedSpace + weightedSpace, constraints.mainAxisMin)

        // SizeMode.Expand with a bounded cross axis takes the full maximum; otherwise the largest
        // child cross size, raised to a non-negative crossAxisMin.
        crossAxisLayoutSize = if (constraints.crossAxisMax != Int.MAX_VALUE &&
            sizeMode == SizeMode.Expand
        ) {
            constraints.crossAxisMax
        } else {
            max(crossAxisSpace, constraints.crossAxisMin.coerceAtLeast(0))
        }

        val childPositions = IntArray(spacesMaxAvailable) { 0 }
        // Both passes have filled every slot in the range, so !! holds here.
        val sizes = IntArray(spacesMaxAvailable) { index ->
            val placeable = placeables[index + startIndex]!!
            mainAxisSize(placeable)
        }

        return LinearMeasureResult(
            crossAxisLayoutSize,
            mainAxisLayoutSize,
            startIndex,
            endIndex,
            0,
            arrangement(mainAxisLayoutSize, sizes, childPositions, measureScope)
        )
    }

    // Returns the child positions as a side effect in the passed in array.
    private fun arrangement(
        mainAxisLayoutSize: Int,
        sizes: IntArray,
        outPosition: IntArray,
        density: MeasureScope
    ): IntArray {
        // The arrangement function writes positions into outPosition; measureScope serves as both
        // layout direction source and density.
        arrangement.invoke(mainAxisLayoutSize, sizes, density.layoutDirection(), density, outPosition)
        return outPosition
    }

    private fun crossAxisSize(placeable: Placeable): Int {
        return if (orientation === LayoutOrientation.Horizontal)
            placeable.height else placeable.width
    }

    private fun mainAxisSize(placeable: Placeable): Int {
        return if (orientation === LayoutOrientation.Horizontal)
            placeable.width else placeable.height
    }

    private fun crossAxisSize(
        placeable: Placeable,
        weightData: WeightData?,
        crossAxisLayoutSize: Int,
        layoutDirection: LayoutDirection
    ): Int {
        val childCrossAlign = weightData?.crossAlign
            ?: defaultAlignment
        // Aligns within the free cross space; a horizontal layout has a vertical cross axis, so
        // only vertical layouts forward the real layoutDirection.
        return childCrossAlign.align(
            crossAxisLayoutSize - crossAxisSize(placeable),
            if (orientation ==
                LayoutOrientation.Horizontal
            ) LayoutDirection.Ltr else layoutDirection,
            placeable
        )
    }

    fun Placeable.PlacementScope.placeChildren(
        linearMeasured: LinearMeasureResult,
        crossAxisOffset: Int,
        layoutDirection: LayoutDirection
    ) {
        for (index in linearMeasured.startIndex until linearMeasured.endIndex) {
            val placeable = placeables[index]!!
            val mainAxisPositions = linearMeasured.mainAxisPositions
            val weightData = measurables[index].parentData() as? WeightData
            val crossAxisLayoutSize = linearMeasured.crossAxisSize
            val mainAxisLayoutSize = linearMeasured.mainAxisSize
            var crossAxis = crossAxisOffset + crossAxisSize(
                placeable,
                weightData,
                crossAxisLayoutSize,
                layoutDirection
            )
            // The main-axis position becomes x in horizontal layouts and y in vertical ones,
            // looked up relative to startIndex.
            if (orientation === LayoutOrientation.Horizontal) {
                Placeable.PlacementScope.place(
                    placeable,
                    mainAxisPositions[index - linearMeasured.startIndex],
                    crossAxis
                )
            } else {
                Placeable.PlacementScope.place(
                    placeable,
                    crossAxis,
                    mainAxisPositions[index - linearMeasured.startIndex]
                )
            }
        }
    }
}

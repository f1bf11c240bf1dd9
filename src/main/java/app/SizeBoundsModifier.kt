/*
 * Applies optional dp bounds to a child's size, with Dp.unspecified() marking a side that has no
 * bound. resolveConstraints turns the four dp values into pixel constraints for the current
 * density. measure merges them with the incoming constraints, then measures the child and places
 * it at the origin. The intrinsic queries clamp the child's answers to the same resolved range,
 * which is recomputed on each call.
 */
package app

import androidx.compose.ui.layout.LayoutModifier as BaseMarker

class SizeBoundsModifier(
    private val minWidth: Float = Dp.unspecified(),
    private val minHeight: Float = Dp.unspecified(),
    private val maxWidth: Float = Dp.unspecified(),
    private val maxHeight: Float = Dp.unspecified(),
    private val unbounded: Boolean,
    inspectorInfo: Function1<InspectorInfo, Unit>
) : InspectableModifier(inspectorInfo), BaseMarker {

    /**
     * Convert to target constraints taking into account the [minWidth], [maxWidth],
     * [minHeight], [maxHeight].
     */
    private fun Density.resolveConstraints(): Long {
        // An unspecified max means no limit and becomes Int.MAX_VALUE. A given max is floored at 0
        // dp before rounding, so a negative max yields 0 px.
        val maxWidthPx = if (
            Dp.areEqual(
                maxWidth,
                Dp.unspecified()
            )
        ) {
            Int.MAX_VALUE
        } else {
            val maxWidthDp = Dp.box(maxWidth)
            roundToPx(maxWidthDp.coerceAtLeast(Dp.box(Dp.create(0.0f))).value)
        }
        val maxHeightPx = if (
            Dp.areEqual(
                maxHeight,
                Dp.unspecified()
            )
        ) {
            Int.MAX_VALUE
        } else {
            val maxHeightDp = Dp.box(maxHeight)
            roundToPx(maxHeightDp.coerceAtLeast(Dp.box(Dp.create(0.0f))).value)
        }
        // Mins are capped at the resolved max and floored at 0, so min never exceeds max; e.g. at
        // density 2, minWidth 10dp with maxWidth 8dp rounds to 20 px and is capped to 16 px.
        val minWidthPx = if (Dp.areEqual(
                minWidth,
                Dp.unspecified()
            )
        ) {
            0
        } else {
            val px = roundToPx(minWidth).coerceAtMost(maxWidthPx).coerceAtLeast(0)
            // A min still equal to Int.MAX_VALUE, which can happen when the max is Int.MAX_VALUE,
            // drops to 0 rather than staying an infinite minimum.
            if (px == Int.MAX_VALUE) 0 else px
        }
        val minHeightPx = if (Dp.areEqual(
                minHeight,
                Dp.unspecified()
            )
        ) {
            0
        } else {
            val px = roundToPx(minHeight).coerceAtMost(maxHeightPx).coerceAtLeast(0)
            if (px == Int.MAX_VALUE) 0 else px
        }
        return ConstraintsFactory.create(
            minWidthPx, maxWidthPx, minHeightPx, maxHeightPx
        )
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraintsValue: Long
    ): MeasureResult {
        val constraints = resolveConstraints()
        // When unbounded is set, the incoming and own constraints are combined through
        // ConstraintsFactory.constrain; otherwise each side is chosen separately below.
        val wrappedConstraints = if (unbounded) {
            ConstraintsFactory.constrain(constraintsValue, constraints)
        } else {
            // A specified bound replaces the incoming one. An unspecified side keeps the incoming
            // value but is pulled toward the own opposite bound, so min stays at or below max.
            ConstraintsFactory.create(
                if (Dp.areEqual(
                        minWidth,
                        Dp.unspecified()
                    )
                ) {
                    // Example: incoming minWidth 50 px with own maxWidth 30 px and no own minWidth
                    // gives 30 px.
                    ConstraintsValues.minWidth(constraintsValue)
                        .coerceAtMost(ConstraintsValues.maxWidth(constraints))
                } else {
                    ConstraintsValues.minWidth(constraints)
                },
                if (Dp.areEqual(
                        maxWidth,
                        Dp.unspecified()
                    )
                ) {
                    // The own minWidth is 0 when minWidth is unspecified, so the incoming max is
                    // raised only when a minimum was set.
                    ConstraintsValues.maxWidth(constraintsValue)
                        .coerceAtLeast(ConstraintsValues.minWidth(constraints))
                } else {
                    ConstraintsValues.maxWidth(constraints)
                },
                if (Dp.areEqual(
                        minHeight,
                        Dp.unspecified()
                    )
                ) {
                    ConstraintsValues.minHeight(constraintsValue)
                        .coerceAtMost(ConstraintsValues.maxHeight(constraints))
                } else {
                    ConstraintsValues.minHeight(constraints)
                },
                if (Dp.areEqual(
                        maxHeight,
                        Dp.unspecified()
                    )
                ) {
                    ConstraintsValues.maxHeight(constraintsValue)
                        .coerceAtLeast(ConstraintsValues.minHeight(constraints))
                } else {
                    ConstraintsValues.maxHeight(constraints)
                }
            )
        }
        val placeable = measurable.measure(wrappedConstraints)
        // The layout takes the child's measured size and places it without offset.
        return layout(
            placeable.width, placeable.height
        ) {
            Placeable.PlacementScope.place(this, placeable, 0, 0)
        }
    }

    /**
     * A fixed resolved width is returned without asking the child; otherwise the child's answer is
     * clamped into the resolved range, e.g. 150 px with range 0 to 100 px gives 100. An
     * unspecified max leaves the top at Int.MAX_VALUE, so only the floor applies.
     */
    override fun IntrinsicScope.minIntrinsicWidth(
        measurable: IntMapper,
        availableHeight: Int
    ): Int {
        val constraints = resolveConstraints()
        val wrappedConstraints = if (ConstraintsValues.hasFixedWidth(constraints)) {
            ConstraintsValues.maxWidth(constraints)
        } else {
            measurable.minIntrinsicWidth(availableHeight).coerceIn(
                ConstraintsValues.minWidth(constraints),
                ConstraintsValues.maxWidth(constraints)
            )
        }
        return wrappedConstraints
    }

    /**
     * Same rule on the height axis: a fixed resolved height wins, else the child's answer is
     * clamped.
     */
    override fun IntrinsicScope.minIntrinsicHeight(
        measurable: IntMapper,
        availableWidth: Int
    ): Int {
        val constraints = resolveConstraints()
        val wrappedConstraints = if (ConstraintsValues.hasFixedHeight(constraints)) {
            ConstraintsValues.maxHeight(constraints)
        } else {
            measurable.minIntrinsicHeight(availableWidth).coerceIn(
                ConstraintsValues.minHeight(constraints),
                ConstraintsValues.maxHeight(constraints)
            )
        }
        return wrappedConstraints
    }

    override fun IntrinsicScope.maxIntrinsicWidth(
        measurable: IntMapper,
        availableHeight: Int
    ): Int {
        val constraints = resolveConstraints()
        val wrappedConstraints = if (ConstraintsValues.hasFixedWidth(constraints)) {
            ConstraintsValues.maxWidth(constraints)
        } else {
            measurable.maxIntrinsicWidth(availableHeight).coerceIn(
                ConstraintsValues.minWidth(constraints),
                ConstraintsValues.maxWidth(constraints)
            )
        }
        return wrappedConstraints
    }

    override fun IntrinsicScope.maxIntrinsicHeight(
        measurable: IntMapper,
        availableWidth: Int
    ): Int {
        val constraints = resolveConstraints()
        val wrappedConstraints = if (ConstraintsValues.hasFixedHeight(constraints)) {
            ConstraintsValues.maxHeight(constraints)
        } else {
            measurable.maxIntrinsicHeight(availableWidth).coerceIn(
                ConstraintsValues.minHeight(constraints),
                ConstraintsValues.maxHeight(constraints)
            )
        }
        return wrappedConstraints
    }

    /**
     * Equal only to another SizeBoundsModifier with the same four bounds, compared with
     * Dp.areEqual, and the same unbounded flag; inspectorInfo is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SizeBoundsModifier) return false

        return Dp.areEqual(
            minWidth, other.minWidth
        ) &&
            Dp.areEqual(minHeight, other.minHeight) &&
            Dp.areEqual(maxWidth, other.maxWidth) &&
            Dp.areEqual(maxHeight, other.maxHeight) &&
            unbounded == other.unbounded
    }

    /**
     * Mixes the four bound hashes with the multiplier 31. Instances that are equal share all four
     * bounds, so they also share a hash.
     */
    override fun hashCode(): Int {
        var result = Dp.hash(minWidth)
        result = 31 * result + Dp.hash(minHeight)
        result = 31 * result + Dp.hash(maxWidth)
        result = 31 * result + Dp.hash(maxHeight)
        result = 31 * result
        return result
    }
}

/*
 * Measures the single child at the minimum size held in MinSizeState, clamped into the incoming
 * constraints, and lays out at the child's measured size with the child placed at the origin.
 */
package o

import androidx.compose.foundation.layout.padding

internal class MinSizeMeasurePolicy(private val capture: MinSizeState) : Function3<LayoutScope, ChildMeasurable, ConstraintsValue, Any?> {
	override fun invoke(scope: LayoutScope, measurable: ChildMeasurable, constraints: ConstraintsValue): Any? {
		val l = constraints.packed
		UiModifier.padding()
		// Example: a minSize width of 50 with min 0 and max 40 gives a child width of 40, and a
		// width of 20 with min 30 gives 30.
		val minSize = capture.minSize
		// Child constraints take the minimum size, clamped to the incoming bounds
		val permissions = measurable.measure(
			ConstraintsValue.copyDefault(
				l,
				IntSizeValue.width(minSize).coerceIn(
					ConstraintsValue.minWidth(l),
					ConstraintsValue.maxWidth(l)
				),
				0,
				IntSizeValue.height(minSize).coerceIn(
					ConstraintsValue.minHeight(l),
					ConstraintsValue.maxHeight(l)
				),
				0,
				10
			)
		)
		return LayoutScope.layoutDefault(
			scope,
			permissions.width,
			permissions.height,
			null,
			PlaceAtOrigin(permissions),
			4,
			null
		)
	}
}

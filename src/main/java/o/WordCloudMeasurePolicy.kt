package o

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.Ref

/**
 * Measure policy of the word cloud.
 *
 * It measures every word without minimum size constraints, takes the full maximum
 * size for itself and places the words with [WordCloudSpiralPlacer].
 */
object WordCloudMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Zero minimums let each word measure at its natural size, whatever the incoming minimum.
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val maxWidth = looseConstraints.maxWidth
        val maxHeight = looseConstraints.maxHeight
        // Stretches the spiral by 1.5 times the width-to-height ratio. For example, 300 by 200 px
        // gives 2.25.
        val aspect = (maxWidth * 1.5) / maxHeight
        // Starts at 0 on every measure pass and is shared by all words of that pass.
        val angle = Ref.DoubleRef()
        val boxes = measurables.map { it.measure(looseConstraints) }
        val placed = mutableListOf<Rect>()
        val onPlace = WordCloudSpiralPlacer(boxes, maxWidth, aspect, angle, maxHeight, placed)

        // The cloud always takes the full maximum size, whatever the words need.
        return layout(
            maxWidth,
            maxHeight,
            placementBlock = onPlace
        )
    }
}

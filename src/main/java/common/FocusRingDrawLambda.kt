/*
 * Draws a scanner focus ring over a composable's content. After the content is drawn, it dims
 * everything except a rounded square whose side is 60% of the shorter side, inset equally on both
 * axes. It then strokes that square's outline in the given colour, with 8 dp corners and a 4 dp
 * line.
 */
package common

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp

internal class FocusRingDrawLambda(private val color: Color) : (ContentDrawScope) -> Unit {

    override fun invoke(scope: ContentDrawScope) {
        val shorterSide = scope.size.minDimension
        val squareSide = 0.6f * shorterSide
        scope.drawContent()
        val overlay = FocusRingInnerDrawLambda(shorterSide, squareSide)
        // The overlay goes into its own layer so that its Clear blend erases only the dimming, not
        // the content drawn beneath it.
        scope.drawIntoCanvas { canvas ->
            val saveCount = canvas.nativeCanvas.saveLayer(null, null)
            overlay.invoke(scope)
            canvas.nativeCanvas.restoreToCount(saveCount)
        }
        val cornerPx = with(scope) { 8.dp.toPx() }
        val inset = (shorterSide - squareSide) / 2.0f
        scope.drawRoundRect(
            color, Offset(inset, inset), Size(squareSide, squareSide), CornerRadius(cornerPx, cornerPx),
            Stroke(with(scope) { 4.dp.toPx() })
        )
    }
}

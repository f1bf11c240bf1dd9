/*
 * Paints the dim layer for the focus ring: a translucent black fill over the whole area, then a
 * rounded square erased from it with BlendMode.Clear. The square matches the outline
 * FocusRingDrawLambda strokes, because that class passes in the same sizes.
 */
package common

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal class FocusRingInnerDrawLambda(
    private val shorterSide: Float,
    private val squareSide: Float
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // Dimmed background with a rounded square cleared out of its centre
        scope.drawRect(Color(0x99000000))
        val cornerPx = with(scope) { 8.dp.toPx() }
        // For example, with a shorter side of 500 and a square of 300, the inset is 100 on both
        // axes.
        val inset = (this.shorterSide - squareSide) / 2.0f
        scope.drawRoundRect(
            Color.Transparent, Offset(inset, inset), Size(squareSide, squareSide),
            CornerRadius(cornerPx, cornerPx), blendMode = BlendMode.Clear
        )
    }
}

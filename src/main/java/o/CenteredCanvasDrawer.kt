package o

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Inset is used as the side length of the square, not as a margin.
 */
internal class CenteredCanvasDrawer(
    private val width: Float,
    private val inset: Float,
    private val height: Float
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // Translucent layer over the whole area
        drawScope.drawRect(Color(0x99000000))

        // Rounded square in the middle, drawn with the preset blend mode
        val radius = with(drawScope) { 8.dp.toPx() }
        val cornerRadius = CornerRadius(radius, radius)
        // The square is centered: width 1000, height 1600 and inset 600 give topLeft (200, 500).
        val top = (height - inset) / 2.0f
        val topLeft = Offset((width - inset) / 2.0f, top)
        val squareSize = Size(inset, inset)
        val color = Color.Black
        // The clear blend mode erases this square from the dim layer and leaves a see-through
        // window.
        drawScope.drawRoundRect(color, topLeft, squareSize, cornerRadius, blendMode = BlendMode.Clear)
    }
}

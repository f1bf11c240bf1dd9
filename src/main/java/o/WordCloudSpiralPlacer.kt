package o

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.sin

/**
 * Placement block for the spiral placement logic.
 *
 * It holds the spiral angle (which also serves as the radius) and the list of
 * already placed bounding boxes. For each measured word it walks along the spiral
 * until it finds an empty spot inside the bounds.
 *
 * @param boxes The measured words to place.
 * @param width The total maximum width available.
 * @param aspect The aspect ratio used to stretch the spiral horizontally.
 * @param angle The current angle of the spiral.
 * @param height The total maximum height available.
 * @param placed The list to which the bounding boxes of placed words are added.
 */
class WordCloudSpiralPlacer(
    private val boxes: List<Placeable>,
    private val width: Int,
    private val aspect: kotlin.Double,
    private val angle: Ref.DoubleRef,
    private val height: Int,
    private val placed: MutableList<Rect>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        val maxWidth = width
        val maxHeight = height

        // The angle is shared and never reset between words. Each word starts its search where the
        // previous one stopped, so words spiral outward in list order.
        for (placeable in boxes) {
            // The radius equals the angle and is stretched by aspect on x only, around the
            // centered position. Example: angle 2π with aspect 2 puts the box about 12.6 px right
            // of center.
            var x = ((maxWidth - placeable.width) / 2 + angle.element * aspect * cos(angle.element)).toInt()
            var y = ((maxHeight - placeable.height) / 2 + angle.element * sin(angle.element)).toInt()

            var rect = Rect(
                Offset(x.toFloat(), y.toFloat()),
                Offset((placeable.width + x).toFloat(), (placeable.height + y).toFloat())
            )

            // The start position is tested before the angle advances, so a word that fits there
            // keeps the current angle.
            do {
                // Stop at the first spot inside the bounds that overlaps no word placed so far
                if (!(rect.top < 0f) && !(rect.bottom > maxHeight) &&
                    !(rect.left < 0f) && !(rect.right > maxWidth) &&
                    placed.none { it.overlaps(rect) }
                ) {
                    break
                }

                // Each step turns 0.1 rad and grows the radius by 0.1 px.
                angle.element += 0.1
                x = ((maxWidth - placeable.width) / 2 + angle.element * aspect * cos(angle.element)).toInt()
                y = ((maxHeight - placeable.height) / 2 + angle.element * sin(angle.element)).toInt()

                rect = Rect(
                    Offset(x.toFloat(), y.toFloat()),
                    Offset((placeable.width + x).toFloat(), (placeable.height + y).toFloat())
                )
            } while (!(rect.left < maxWidth * -2) &&
                !(rect.right > maxWidth * 2) &&
                !(rect.top < maxHeight * -2) &&
                !(rect.bottom > maxHeight * 2)
            )

            // Once the box passes twice the bounds in any direction, the search ends and the word
            // is still placed there, outside the layout. The rect is recorded so later words avoid
            // it.
            placed.add(rect)
            with(scope) { placeable.place(x, y) }
        }
    }
}

package o

import kotlin.Unit
import kotlin.jvm.internal.Lambda

/**
 * Inset is used as the side length of the square, not as a margin.
 */
internal class CenteredCanvasDrawer(
    private val width: Float,
    private val inset: Float,
    private val height: Float
) : Lambda<Unit>(1), Function1<DrawTarget, Unit> {

    override fun invoke(drawScope: DrawTarget): Unit {
        // Translucent layer over the whole area
        DrawTarget.rect(
            drawScope,
            Tint.fromBits((2566914048L and 0xffffffffL) shl 32),
            0L,
            0L,
            0.0f,
            null,
            null,
            0,
            126
        )

        // Rounded square in the middle, drawn with the preset blend mode
        val radius = drawScope.toPx(DpUnits.dp(8.0f))
        val cornerRadius = CornerRadii.fromBits(
            (radius.toBits().toLong() shl 32) or (radius.toBits().toLong() and 0xffffffffL)
        )
        // The square is centered: width 1000, height 1600 and inset 600 give topLeft (200, 500). X
        // goes in the high 32 bits and y in the low 32.
        val top = (height - inset) / 2.0f
        val topLeft = Offsets.fromBits(
            (((width - inset) / 2.0f).toBits().toLong() shl 32) or (top.toBits().toLong() and 0xffffffffL)
        )
        val squareSize = SizeMath.fromBits(
            (inset.toBits().toLong() shl 32) or (inset.toBits().toLong() and 0xffffffffL)
        )
        val color = Tint.PRESETS.defaultColor()
        // The clear blend mode erases this square from the dim layer and leaves a see-through
        // window.
        DrawTarget.roundRect(
            drawScope,
            color,
            topLeft,
            squareSize,
            cornerRadius,
            null,
            0.0f,
            BlendModes.PRESETS.clearMode(),
            112
        )
        return Unit
    }
}

package common

import kotlin.jvm.internal.Lambda

/**
 * outerStrokeWidth receives the shorter side of the draw area, and innerStrokeWidth the side of
 * the cleared square.
 */
internal class FocusRingInnerDrawLambda(
    private val outerStrokeWidth: Float,
    private val innerStrokeWidth: Float
) : Lambda<Unit>(1), Function1<DrawScope, Unit> {

    override fun invoke(scope: DrawScope) {
        // Dimmed background with a rounded square cleared out of its centre
        DrawScope.drawRect(scope, Color.fromValue((2566914048L and 0xffffffffL) shl 32), 0L, 0L, 0.0f, null, null, 0, 126)
        val cornerPx = scope.toPx(Dp.of(8.0f))
        val outerTransitionColor2 = CornerRadius.of(
            (cornerPx.toBits().toLong() shl 32) or (cornerPx.toBits().toLong() and 0xffffffffL)
        )
        // Same inset as the outline: (shorter side - square side) / 2.
        val outerStrokeWidth = (this.outerStrokeWidth - innerStrokeWidth) / 2.0f
        val outerTopLeft2 = Offset.of(
            (outerStrokeWidth.toBits().toLong() shl 32) or (outerStrokeWidth.toBits().toLong() and 0xffffffffL)
        )
        val outerSize2 = Size.of(
            (innerStrokeWidth.toBits().toLong() shl 32) or (innerStrokeWidth.toBits().toLong() and 0xffffffffL)
        )
        val focusRingInnerEffect = Color.Companion.transparent()
        // The clear blend erases the overlay inside the square. Its geometry must match the
        // outline in FocusRingDrawLambda so the ring frames the hole exactly.
        DrawScope.drawRoundRect(
            scope, focusRingInnerEffect, outerTopLeft2, outerSize2, outerTransitionColor2, null, 0.0f,
            BlendMode.Companion.clear(), 112
        )
    }
}

package common

import kotlin.jvm.internal.Lambda

internal class FocusRingDrawLambda(private val strokeWidth: Long) : Lambda<Unit>(1), Function1<ContentDrawScope, Unit> {

    override fun invoke(scope: ContentDrawScope) {
        // Example on a 1000x600 area: the shorter side is 600, the square is 360 and the inset is
        // (600-360)/2 = 120. The inset is applied on both axes from the top-left.
        val innerStrokeWidth = Size.minDimension(scope.size())
        val f = 0.6f * innerStrokeWidth
        scope.drawContent()
        val drawScope = scope as DrawScope
        val size = FocusRingInnerDrawLambda(innerStrokeWidth, f)
        // The overlay and its cut-out are drawn into their own layer
        val canvas = AndroidCanvases.nativeCanvas(drawScope.drawContext().canvas())
        // Drawing the overlay in its own layer limits the clear blend to that layer, so the
        // preview underneath stays visible through the hole.
        val it = canvas.saveLayer(null, null)
        size.invoke(drawScope)
        canvas.restoreToCount(it)
        val cornerPx = scope.toPx(Dp.of(8.0f))
        // Both 32-bit halves hold the same float, so each corner is 8 dp in both directions.
        val outerTransitionColor = CornerRadius.of(
            (cornerPx.toBits().toLong() shl 32) or (cornerPx.toBits().toLong() and 0xffffffffL)
        )
        val outerStrokeWidth = (innerStrokeWidth - f) / 2.0f
        val outerTopLeft = Offset.of(
            (outerStrokeWidth.toBits().toLong() shl 32) or (outerStrokeWidth.toBits().toLong() and 0xffffffffL)
        )
        val outerSize = Size.of((f.toBits().toLong() and 0xffffffffL) or (f.toBits().toLong() shl 32))
        val startAngle = Dp.of(4.0f)
        val stroke = Stroke(scope.toPx(startAngle), 0.0f, 0, 0, null, 30, null)
        // strokeWidth holds the colour passed from ScannerFocusRing and is drawn as the outline
        // colour.
        DrawScope.drawRoundRect(drawScope, strokeWidth, outerTopLeft, outerSize, outerTransitionColor, stroke, 0.0f, 0, 224)
    }
}

package o

import kotlin.math.min

/**
 * An [ImageValue] that draws an arc and, optionally, an arrow at the end of the arc.
 */
class PathFactory : ImageValue() {
    /**
     * The color of the arc and the arrow.
     */
    val colorSpec = StateFactory.create(AnimatableValue.defaultValue())
    /**
     * Applied to the arc and the arrow when they are drawn; set by [onProgress].
     */
    val scale = StateFactory.create(1.0f)
    /**
     * The radius of the arc.
     */
    val startHandle = StateFactory.create(Dimension(0.0f))
    /**
     * The stroke width of the arc.
     */
    val endHandle = StateFactory.create(Dimension(5.0f))
    /**
     * Whether the arrow is drawn.
     */
    val visible = StateFactory.create(false)
    /**
     * The width of the arrow.
     */
    val strokeWidth = StateFactory.create(Dimension(0.0f))
    /**
     * The height of the arrow.
     */
    val dashOffset = StateFactory.create(Dimension(0.0f))
    /**
     * The scale of the arrow.
     */
    val arrowScale = StateFactory.create(1.0f)
    /**
     * The path of the arrow.
     */
    private val layout = lazy<LayoutInfo> {
        LayoutInfoFactory().also {
            it.setMode(LayoutInfoHolder.defaultPath())
        }
    }
    /**
     * The start of the arc, as a fraction of a full turn.
     */
    val startAngle = StateFactory.create(0.0f)
    /**
     * The end of the arc, as a fraction of a full turn.
     */
    val endAngle = StateFactory.create(0.0f)
    /**
     * The rotation of the whole drawing; also added to both ends of the arc.
     */
    val progress = StateFactory.create(0.0f)

    override fun durationNanos() = ScaleFactory.durationNanos

    /**
     * Draws the arc and, if [visible], the arrow.
     */
    override fun draw(frame: FrameContext) {
        val progressValue = progress.value
        val frameTime = frame.frameTimeNanos

        val timeline = frame.timeline
        val previousSize = timeline.size
        // The canvas save here is undone at the end of draw, together with the timeline size, so
        // the rotation does not carry over to later drawing. The arrow is drawn before that and so
        // also gets this rotation.
        timeline.canvas.save()
        timeline.matrix.rotate(progressValue, frameTime)

        // Radius plus half the stroke width, so the whole stroke fits in the bounds. For example,
        // radius 10 and stroke 5 give 12.5.
        val halfSize = frame.scaleOf(startHandle.value) +
            frame.scaleOf(endHandle.value) / 2f
        val start = SizeUtil.center(frame.pointers)
        val end = SizeUtil.center(frame.pointers)

        val startX = PointUtil.pointX(start) - halfSize
        val startY = PointUtil.pointY(start) - halfSize
        val endX = PointUtil.pointX(end) + halfSize
        val endY = PointUtil.pointY(end) + halfSize
        val rect = Rect2(left = startX, top = startY, right = endX, bottom = endY)

        // Fractions of a turn become degrees. For example, start 0.1, end 0.35 and progress 0.05
        // give a start of 54° and a sweep of 90°.
        val startAngle = (startAngle.value + progress.value) * 360f
        // Sweep of the arc, measured from its start
        val endAngle = (endAngle.value + progress.value) * 360f - startAngle

        // The left edge goes in the high 32 bits and the top edge in the low 32 bits. The mask
        // keeps the sign bits of top from overwriting left.
        frame.draw(
            startAngle = startAngle,
            endAngle = endAngle,
            includeCenter = false,
            packedOrigin = PointUtil.pack(
                (rect.left.toBits().toLong() shl 32) or (rect.top.toBits().toLong() and 0xffffffffL)
            ),
            packedSize = rect.packedSize(),
            colorValue = colorSpec.value.nativeValue,
            scale = scale.value,
            paintStyle = Stroke(
                strokeWidth = frame.scaleOf(endHandle.value),
                blendMode = BlendModeHolder.blendMode
            )
        )

        if (visible.value) {
            layout.value.apply {
                // The lazy path is reused on every frame, so it is reset first to keep earlier
                // points from piling up.
                reset()
                setSize(0f, 0f)
                setOffset(frame.scaleOf(strokeWidth.value) * arrowScale.value, 0f)
                setOffset(
                    frame.scaleOf(strokeWidth.value) * arrowScale.value / 2f,
                    frame.scaleOf(dashOffset.value) * arrowScale.value
                )
                // Subtracting half the arrow's width centers the arrow on the point half the
                // bounds' smaller side from the corner.
                val offset = min(rect.right - rect.left, rect.bottom - rect.top) / 2f
                val halfArrow = frame.scaleOf(strokeWidth.value) * arrowScale.value / 2f
                val y = frame.scaleOf(endHandle.value) / 2f
                setPosition(
                    PointUtil.pack(
                        ((offset + PointUtil.pointX(rect.packedCorner()) - halfArrow).toBits().toLong() shl 32) or
                            ((PointUtil.pointY(rect.packedCorner()) + y).toBits().toLong() and 0xffffffffL)
                    )
                )
            }.draw()

            val arrowPivot = frame.frameTimeNanos
            val arrowTimeline = frame.timeline
            val arrowPreviousSize = arrowTimeline.size
            arrowTimeline.canvas.save()
            // Rotate the arrow to the end of the arc
            arrowTimeline.matrix.rotate(startAngle + endAngle, arrowPivot)

            frame.drawLayout(
                layoutInfo = layout.value,
                colorValue = colorSpec.value.nativeValue,
                scale = scale.value
            )

            // Pairs with the save above and restores the arrow's own rotation before the outer
            // state is restored.
            arrowTimeline.canvas.restore()
            arrowTimeline.size = arrowPreviousSize
        }

        timeline.canvas.restore()
        timeline.size = previousSize
    }

    override fun onProgress(value: Float): Boolean {
        scale.value = value
        return true
    }
}

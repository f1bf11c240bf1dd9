/*
 * Holds a PointerState built from the constructor arguments. On mouse up it scales the given color
 * by the animation holder's current value and passes it to event.update. While the state's flag is
 * set, that update is clipped to the event's size. Subclasses supply the two pointer event
 * callbacks.
 */
package o

abstract class AbstractPointerHandler(
    cancelOnUp: Boolean,
    updater: StateHolder<Store>,
) : PointerListener {

    @JvmField
    val pointerState: PointerState = PointerState(cancelOnUp, updater)

    fun onPointerMouseUp(
        event: PointerEvent,
        maxRotation: Float,
        colorSpace: Long
    ) {
        // A NaN maxRotation falls back to escapingPanState, using the flag and the event size; any
        // other value is converted with toPx. The cast throws if the event is not a PixelDensity.
        val maxSpring = if (maxRotation.isNaN()) {
            (event as PixelDensity).escapingPanState(
                pointerState.flag,
                event.size()
            )
        } else {
            event.toPx(maxRotation)
        }
        val maxResource = pointerState.animation.state.holder.value().toFloat()
        // A zero, negative or NaN holder value fails this test, so no update is made at all.
        if (maxResource > 0F) {
            val scaledMulti = ColorSpec.scaled(colorSpace, maxResource)
            when {
                pointerState.flag -> {
                    val width = Metrics.width(event.size())
                    val height = Metrics.height(event.size())
                    val clipMode = ResourceIds.blurModulate()
                    val context = event.renderContext()
                    val previousSize = context.size()
                    // Clip to the bounds while drawing, then restore the canvas and the size.
                    context.canvas().save()
                    context.transform().clipRect(0F, 0F, width, height, clipMode)
                    event.update(scaledMulti, maxSpring)
                    context.canvas().restore()
                    // The size is put back separately because restoring the canvas only undoes the
                    // save and clip.
                    context.setSize(previousSize)
                }

                else -> event.update(scaledMulti, maxSpring)
            }
        }
    }

    abstract fun onPointerEvent(type: PointerInteraction.ScopedEvent)

    abstract fun onPointerEventScope(
        type: PointerInteraction.ScopedEvent,
        block: kotlinx.coroutines.CoroutineScope,
    )
}

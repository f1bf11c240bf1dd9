/*
 * Delays each frame request until the drag suspender lets it through, then hands the frame to the
 * wrapped clock.
 */
package common

class DragAwareFrameClock(
    private val mFrameClock: FrameClock
) : FrameClock {
    val dragSuspender = DragSuspender()

    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        dragSuspender.awaitDrag() // wait while we are dragging
        return mFrameClock.withFrameNanos(onFrame)
    }
}

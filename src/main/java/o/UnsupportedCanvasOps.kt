/*
 * Implements CanvasOps so that every operation, including save, restore, transforms, clipping,
 * each draw call, reset and release, throws UnsupportedOperationException without reading its
 * arguments. No call on this object ever completes normally, so any draw sequence routed to it
 * stops at its first call. Callers must be ready for the exception on every method, including
 * cleanup.
 */
package o

/**
 * [CanvasOps] whose every operation throws [UnsupportedOperationException].
 */
class UnsupportedCanvasOps : CanvasOps {
    /**
     * A save/restore pair fails at save, so restore is never reached.
     */
    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    override fun drawRect(rect: Rect2, paint: PaintDelegate) {
        throw UnsupportedOperationException()
    }

    override fun translate(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    override fun scale(sx: Float, sy: Float) {
        throw UnsupportedOperationException()
    }

    override fun rotate(degrees: Float) {
        throw UnsupportedOperationException()
    }

    override fun concat(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    /**
     * This is one of two drawLayout overloads, one taking flags and one taking a paint; both
     * throw, so the choice between them makes no difference.
     */
    override fun drawLayout(layout: LayoutInfo, flags: Int) {
        throw UnsupportedOperationException()
    }

    override fun drawColor(color: Long, mode: Long, paint: PaintDelegate) {
        throw UnsupportedOperationException()
    }

    override fun drawRectCoords(left: Float, top: Float, right: Float, bottom: Float, paint: PaintDelegate) {
        throw UnsupportedOperationException()
    }

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: PaintDelegate
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawCircle(center: Long, radius: Float, paint: PaintDelegate) {
        throw UnsupportedOperationException()
    }

    override fun drawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        paint: PaintDelegate
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawLayout(layout: LayoutInfo, paint: PaintDelegate) {
        throw UnsupportedOperationException()
    }

    /**
     * Both drawHandle overloads throw, whether they are given a single color or flags, scrim,
     * radius and elevation.
     */
    override fun drawHandle(handle: HandleState, color: Long, paint: PaintDelegate) {
        throw UnsupportedOperationException()
    }

    override fun drawHandle(
        handle: HandleState,
        flags: Long,
        scrimColor: Long,
        radius: Long,
        elevation: Long,
        paint: PaintDelegate
    ) {
        throw UnsupportedOperationException()
    }

    override fun reset() {
        throw UnsupportedOperationException()
    }

    /**
     * Release also throws, so a cleanup path that calls it will raise the exception instead of
     * finishing.
     */
    override fun release() {
        throw UnsupportedOperationException()
    }

}

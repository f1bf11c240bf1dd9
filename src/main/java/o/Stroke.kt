package o

/**
 * Specifies the parameters used to create a pen for stroking
 * operations when drawing lines or the outlines of primitives.
 *
 * @property cap the treatment at line caps
 * @property join the treatment at line joins
 * @property miter the miter limit
 * @property width the width of the stroke
 * @property pathEffect the path effect applied to the path
 * */
class Stroke(
    val width: Float = 0f,
    val miter: Float = 4f,
    val cap: StrokeCap = defaultCap,
    val join: StrokeJoin = defaultJoin,
    val pathEffect: PathEffect? = null
) : PaintStyle() {

    /**
     * Two strokes are equal only when width, miter, cap, join and pathEffect all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stroke) return false
        if (width == other.width && miter == other.miter) {
            if (cap != other.cap) return false
            if (join != other.join) return false
            if (pathEffect != other.pathEffect) return false
            return true
        }
        return false
    }

    /**
     * Hashes the same five properties that equals compares; a null pathEffect contributes 0.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap.hashCode()
        result = 31 * result + join.hashCode()
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Stroke(width=$width, miter=$miter, cap=$cap, join=$join, pathEffect=$pathEffect)"

    /**
     * defaultJoin is a var, so reassigning it changes the join of Strokes created afterwards;
     * existing strokes keep the join they were built with.
     */
    companion object {
        /**
         * The default stroke cap.
         */
        val defaultCap = StrokeCap.defaultCap()

        /**
         * The default stroke join.
         */
        var defaultJoin = StrokeJoin.defaultJoin()
    }
}

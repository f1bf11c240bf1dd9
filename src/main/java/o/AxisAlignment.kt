package o

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.LayoutDirection

/**
 * Computes the offset of a child along the cross axis.
 */
sealed class AxisAlignment {
    /**
     * Places the child at half of the given value.
     */
    object Half : AxisAlignment() {
        /**
         * placeable is not read here; only value decides the offset.
         */
        override fun place(value: Int, layoutDirection: LayoutDirection, placeable: Placeable): Int {
            // Integer division truncates toward zero, so an odd value drops its remainder: 7 gives
            // 3 and -7 gives -3.
            return value / 2
        }
    }

    /**
     * Returns the value for left-to-right layouts and 0 otherwise.
     */
    object ZeroIfNotLtr : AxisAlignment() {
        override fun place(value: Int, layoutDirection: LayoutDirection, placeable: Placeable): Int {
            // Rtl gives 0, the mirror image of ZeroIfLtr below.
            return if (layoutDirection != LayoutDirection.Ltr) 0 else value
        }
    }

    /**
     * Returns 0 for left-to-right layouts and the value otherwise.
     */
    object ZeroIfLtr : AxisAlignment() {
        override fun place(value: Int, layoutDirection: LayoutDirection, placeable: Placeable): Int {
            return if (layoutDirection == LayoutDirection.Ltr) 0 else value
        }
    }

    /**
     * Delegates to a horizontal alignment, aligning a zero size within the value.
     */
    class Wrapped(private val source: Alignment.Horizontal) : AxisAlignment() {
        override fun place(value: Int, layoutDirection: LayoutDirection, placeable: Placeable): Int {
            // A zero-size child makes align return the alignment point itself within value. The
            // layout direction is passed on here, unlike the vertical case.
            return source.align(0, value, layoutDirection)
        }
    }

    /**
     * Delegates to a vertical alignment, aligning a zero size within the value.
     */
    class WrappedVertical(private val source: Alignment.Vertical) : AxisAlignment() {
        override fun place(value: Int, layoutDirection: LayoutDirection, placeable: Placeable): Int {
            return source.align(0, value)
        }
    }

    /**
     * Returns the offset of the child for the given value, layout direction and child bounds.
     */
    abstract fun place(value: Int, layoutDirection: LayoutDirection, placeable: Placeable): Int

    /**
     * The two of overloads are picked at compile time by the argument's type.
     */
    companion object {
        /**
         * Creates an alignment that delegates to the given vertical alignment.
         */
        fun of(
            alignment: Alignment.Vertical,
        ): AxisAlignment = WrappedVertical(alignment)

        /**
         * Creates an alignment that delegates to the given horizontal alignment.
         */
        fun of(
            source: Alignment.Horizontal,
        ): AxisAlignment {
            return Wrapped(source)
        }
    }
}

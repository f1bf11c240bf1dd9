/*
 * Declares alignment contracts for both axes at once and for each axis alone. A companion object
 * holds ready instances built from two bias values, or from one for the single-axis kinds. The
 * horizontal placer receives a layout direction and the vertical one does not.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

/**
 * Defines how to place children on both axes.
 */
public interface ItemAlignment {
    /**
     * Maps a Long total size and a Long item size, together with a layout direction, to a Long
     * result; each implementation defines the mapping.
     */
    public fun arrange(totalSize: Long, itemSize: Long, d: LayoutDirection): Long

    /**
     * The interface for arranging the X axis.
     */
    public interface HorizontalPlacer {
        /**
         * The layout direction is an input here, so implementations can treat start and end
         * according to that direction.
         */
        public fun place(totalSize: Int, itemSize: Int, layoutDirection: LayoutDirection): Int
    }

    /**
     * The interface for arranging the Y axis.
     */
    public interface VerticalPlacer {
        /**
         * There is no direction argument, so the result depends only on the two sizes.
         */
        public fun place(totalSize: Int, itemSize: Int): Int
    }

    /**
     * Shared instances for the nine positions and for each single axis.
     */
    public companion object {
        /**
         * In each pair, the first bias follows the start, center or end part of the name as -1, 0
         * or 1. The second follows top, center or bottom in the same way.
         */
        public val topStart: ItemAlignment = BiasItemAlignment(-1.0f, -1.0f)

        public val topCenter: ItemAlignment = BiasItemAlignment(0.0f, -1.0f)

        public val topEnd: ItemAlignment = BiasItemAlignment(1.0f, -1.0f)

        public val centerStart: ItemAlignment = BiasItemAlignment(-1.0f, 0.0f)

        public val center: ItemAlignment = BiasItemAlignment(0.0f, 0.0f)

        public val centerEnd: ItemAlignment = BiasItemAlignment(1.0f, 0.0f)

        public val bottomStart: ItemAlignment = BiasItemAlignment(-1.0f, 1.0f)

        public val bottomCenter: ItemAlignment = BiasItemAlignment(0.0f, 1.0f)

        public val bottomEnd: ItemAlignment = BiasItemAlignment(1.0f, 1.0f)

        /**
         * Single-axis instances use the same scale of -1, 0 and 1 with only one bias.
         */
        public val top: ItemAlignment.VerticalPlacer = BiasItemAlignment.Vertical(-1.0f)

        public val centerVertically: ItemAlignment.VerticalPlacer = BiasItemAlignment.Vertical(0.0f)

        public val bottom: ItemAlignment.VerticalPlacer = BiasItemAlignment.Vertical(1.0f)

        public val start: ItemAlignment.HorizontalPlacer = BiasItemAlignment.Horizontal(-1.0f)

        public val centerHorizontally: ItemAlignment.HorizontalPlacer = BiasItemAlignment.Horizontal(0.0f)

        public val end: ItemAlignment.HorizontalPlacer = BiasItemAlignment.Horizontal(1.0f)
    }
}

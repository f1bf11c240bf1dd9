package o

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

public object CornerSizes {
    /**
     * One shared instance, so zero() always returns the same object; it gives 0 px for any shape
     * size or density.
     */
    private val zeroCornerSize: CornerSize = object : CornerSize, InspectableValue {
        override fun toString(): String = "ZeroCornerSize"

        override fun toPx(shapeSize: Size, density: Density): Float = 0.0f
    }

    /**
     * Creates a fixed corner size of [size].
     */
    @JvmStatic
    public fun fixed(size: Dp): CornerSize = CornerSize(size)

    /**
     * Creates a corner size from [percent].
     */
    @JvmStatic
    public fun percent(percent: Int): CornerSize = CornerSize(percent)

    /**
     * Creates a [CornerSize] with a size of 0.0f.
     */
    @JvmStatic
    public fun zero(): CornerSize = zeroCornerSize
}

package o

import androidx.compose.ui.unit.Dp

class OffsetLambda(
    private val x: Float,
    private val y: Float,
) : (ConfigHolder) -> Unit {
    override fun invoke(info: ConfigHolder) {
        addOffsetProperties(info)
    }

    /**
     * Adds x, then y, as Dp-wrapped named properties.
     */
    fun addOffsetProperties(info: ConfigHolder) {
        info.properties["x"] = Dp(x)
        info.properties["y"] = Dp(y)
    }
}

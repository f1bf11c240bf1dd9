/*
 * Applies font variation axis settings to a typeface by passing it through a Paint cached per
 * thread, whose variation string is built from each setting's axis name and a density-resolved
 * value. Null typefaces and empty settings return early, so no Paint is created for them.
 */
package o

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontVariation.Settings
import androidx.compose.ui.unit.Density

object FontVariationHelper {

    /**
     * ThreadLocal gives each thread its own Paint, so concurrent callers never share the typeface
     * they set on it.
     */
    private val paintCache = ThreadLocal<Paint>()

    fun applyVariationSettings(
        typeface: Typeface?,
        variations: Settings,
        context: Context
    ): Typeface? {
        if (typeface == null) {
            return null
        }
        if (variations.settings.isEmpty()) {
            return typeface
        }

        var paint = paintCache.get()
        if (paint == null) {
            paint = Paint()
            paintCache.set(paint)
        }

        // The typeface must be set first, because the variation settings are applied to whatever
        // typeface the Paint holds.
        paint.typeface = typeface
        paint.fontVariationSettings = variationSettings(variations, context)

        // This returns the typeface the Paint holds after the variation settings were applied.
        return paint.typeface
    }

    /** Builds the "'axis' value, 'axis' value" string expected by Paint. */
    private fun variationSettings(variations: Settings, context: Context): String {
        // The Density lets values that depend on screen density resolve to numbers.
        val density = Density(context)
        return variations.settings.joinToString(transform = { variation ->
            "'${variation.axisName}' ${variation.toVariationValue(density)}"
        })
    }
}

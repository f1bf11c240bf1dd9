/*
 * Computes the header's maximum height from the painter's current state. Only when that state is
 * the effectTypeIsVoIP subtype does it derive a ratio from the size and return a clamped height;
 * otherwise it returns null.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function0
import kotlin.math.max
import kotlin.math.min
import o.d5
import o.getRichValue
import o.writeByteString

internal class ParallaxMaxHeight(
    private val painter: getRichValue,
    private val screenWidthDp: Int,
) : Function0<Float?> {
    override fun invoke(): Float? {
        val state = (painter.setIconSize as d5<*>).BuiltInFictitiousFunctionClassFactory() as getRichValue.ProtoBufTypeBuilder
        val loaded = state as? getRichValue.ProtoBufTypeBuilder.effectTypeIsVoIP
        var maxHeight: Float? = null
        if (loaded != null) {
            val size = loaded.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory()
            val ratio = writeByteString.effectTypeIsVoIP(size) / writeByteString.findIgnoreUnknownProperties(size)
            // With ratio 0.5 and width 400, min(200, 186.05) gives 186.05. With ratio 0.1 the same
            // steps give 40, which is raised to 45.
            val width = screenWidthDp.toFloat()
            // Follows the image's aspect ratio, capped at width / 2.15 and never below 45
            maxHeight = max(45.0f, min(ratio * width, width / 2.15f))
        }
        return maxHeight
    }
}

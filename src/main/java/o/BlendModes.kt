/*
 * Sets a Paint's blend mode from an integer, converted by getPhysicalHeight.yp_.
 */
package o

import android.graphics.Paint

internal object BlendModes {

    fun applyBlendMode(paint: Paint, blendMode: Int) {
        paint.blendMode = blendMode.run { getPhysicalHeight.yp_(this) }
    }
}

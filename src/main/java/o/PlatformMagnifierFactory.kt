/*
 * Produces magnifier handles backed by the Android platform Magnifier widget. createMagnifier
 * forwards to createHandle, which builds a Magnifier on the given view and does not use the style,
 * density or z arguments. The resulting handle passes update, show and dismiss straight through to
 * that widget, and zoom updates are reported as unsupported.
 */
package o

import android.view.View
import android.widget.Magnifier

internal object PlatformMagnifierFactory : MagnifierFactory {
    /**
     * A constant false, so supportsZoomUpdate always reports no support.
     */
    private val zoomUpdateSupported = false

    override fun supportsZoomUpdate(): Boolean {
        return zoomUpdateSupported
    }

    override fun createMagnifier(
        config: MagnifierStyle,
        view: View,
        density: Density,
        z: Float
    ): MagnifierHandle {
        return createHandle(
            style = config,
            view = view,
            density = density,
            z = z
        )
    }

    fun createHandle(
        style: MagnifierStyle,
        view: View,
        density: Density,
        z: Float
    ): PlatformMagnifierFactory.MagnifierHandleImpl {
        return PlatformMagnifierFactory.MagnifierHandleImpl(
           Magnifier(view)
        )
    }

    /**
     * Wraps exactly one platform Magnifier, and every call acts on that instance.
     */
    open class MagnifierHandleImpl(val magnifier: Magnifier) : MagnifierHandle {
        /** Width in the upper 32 bits, height in the lower 32 bits. */
        override fun size(): Long {
            // Masking keeps only the low 32 bits of the height, so sign extension cannot overwrite
            // the width. For example, width 200 and height 50 pack to 200 × 2^32 + 50.
            return PackedOffset.create(
                (magnifier.width.toLong() shl 32) or (magnifier.height.toLong() and 4294967295L)
            )
        }

        override fun update() {
            magnifier.update()
        }

        /**
         * Only the x and y taken from sourceCenter reach the widget. magnifierCenter and zoom are
         * not used.
         */
        override fun show(sourceCenter: Long, magnifierCenter: Long, zoom: Float) {
            magnifier.show(
                CoordinateUtil.getX(sourceCenter),
                CoordinateUtil.getY(sourceCenter)
            )
        }

        override fun dismiss() {
            magnifier.dismiss()
        }
    }
}

package common

import android.content.Context
import android.view.OrientationEventListener

/** The device's orientation as the camera screens read it, snapped to a quarter turn. */
object OrientationSupport {

    abstract class BaseOrientationListener(context: Context) : OrientationEventListener(context) {
        /** The device's orientation now: 0, 90, 180 or 270 degrees. */
        @JvmField
        var currentOrientation = 0

        /** The orientation the device had when the picture was taken. */
        @JvmField
        var captureOrientation = 0

        override fun onOrientationChanged(orientation: Int) {
            if (orientation == ORIENTATION_UNKNOWN) return
            val snapped = (orientation + 45) / 90 % 4 * 90
            if (snapped != currentOrientation) {
                currentOrientation = snapped
                onDeviceOrientation(snapped)
            }
        }

        /** Called when the device turns to another quarter. */
        abstract fun onDeviceOrientation(orientation: Int)
    }
}

/*
 * Converts a display's Surface rotation constant to degrees and degrees to an EXIF orientation
 * tag, and builds a 300 ms alpha fade that shows or hides a view.
 */
package util

import android.view.Surface
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.exifinterface.media.ExifInterface

/** The camera screen's turns and fades. */
object CameraHelper {
    @JvmStatic
    fun surfaceRotationToDegrees(rotation: Int): Int = when (rotation) {
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_270 -> 270
        else -> 0
    }

    @JvmStatic
    fun degreesToExifOrientation(degrees: Int): Int = when ((degrees % 360 + 360) % 360) {
        90 -> ExifInterface.ORIENTATION_ROTATE_90
        180 -> ExifInterface.ORIENTATION_ROTATE_180
        270 -> ExifInterface.ORIENTATION_ROTATE_270
        else -> ExifInterface.ORIENTATION_NORMAL
    }

    /** Fades [view] in or out; it takes [visibility] once the fade ends. */
    @JvmStatic
    fun createVisibilityAnimation(view: View, visibility: Int): Animation {
        val show = visibility == View.VISIBLE
        return AlphaAnimation(if (show) 0f else 1f, if (show) 1f else 0f).apply {
            duration = 300
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // Made visible at the start so a fade-in from a hidden view is seen.
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    // The view takes its target visibility only once the alpha reaches its end
                    // value.
                    view.visibility = visibility
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }
}

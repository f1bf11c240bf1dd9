/*
 * Once an image has loaded, starts an endless one-second linear rotation about the view's centre
 * if the flag equals "true" in any letter case, and otherwise clears any animation. The view is
 * made visible in both cases.
 */
package o

import android.graphics.drawable.Drawable
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import util.makeVisible

class SpinnerLoadListener(private val spinFlag: String,
                          private val imageView: ImageView) : ImageLoader.ImageCallback() {
    override fun onLoadingComplete(drawable: Drawable) {
        if (spinFlag.equals("true", ignoreCase = true)) {
            val rotate = RotateAnimation(0.0f, 359.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            rotate.duration = 1000
            rotate.interpolator = LinearInterpolator()
            rotate.repeatCount = Animation.INFINITE
            imageView.startAnimation(rotate)
        } else {
            imageView.animation = null
        }
        imageView.makeVisible()
    }
}

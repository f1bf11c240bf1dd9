/*
 * Works out the width and height a host view offers, and detaches pre-draw listeners from it. Each
 * axis comes from the layout params first and from the laid-out size second, with padding
 * subtracted when includesPadding is true.
 */
package o

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

interface HostViewProvider<T : View> : SizeProvider {
    val hostView: T

    fun includesPadding(): Boolean

    object ViewHelper {
        internal fun <T : View> measureWidth(suites: HostViewProvider<T>): Extent? {
            return resolveSize(
                suites.hostView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                suites.hostView.width,
                if (suites.includesPadding()) suites.hostView.paddingLeft + suites.hostView.paddingRight else 0
            )
        }

        internal fun <T : View> measureHeight(suites: HostViewProvider<T>): Extent? {
            return resolveSize(
                suites.hostView.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
                suites.hostView.height,
                if (suites.includesPadding()) suites.hostView.paddingTop + suites.hostView.paddingBottom else 0
            )
        }

        /**
         * WRAP_CONTENT yields Extent.Unspecified, and after that a positive layout-param size
         * wins, so width 300 with 16 plus 16 padding gives Fixed(268). MATCH_PARENT, which null
         * layout params also map to, is -1 and falls through to the measured size, and a view not
         * yet laid out measures 0 and yields null.
         */
        private fun resolveSize(intrinsicSize: Int, measuredSize: Int, padding: Int): Extent? {
            if (intrinsicSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return Extent.Unspecified
            }

            val intrinsicSizeWithoutPadding = intrinsicSize - padding
            if (intrinsicSizeWithoutPadding > 0) {
                return Extent.Fixed(intrinsicSizeWithoutPadding)
            }

            val measuredSizeWithoutPadding = measuredSize - padding
            if (measuredSizeWithoutPadding > 0) {
                return Extent.Fixed(measuredSizeWithoutPadding)
            }

            return null
        }

        /**
         * A ViewTreeObserver that is no longer alive throws when used, so in that case the
         * listener is removed through the view's current observer.
         */
        fun removePreDrawListener(suites: HostViewProvider<*>, observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener){

            if (observer.isAlive){
                observer.removeOnPreDrawListener(listener)
            } else{
                suites.hostView.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }
    }
}

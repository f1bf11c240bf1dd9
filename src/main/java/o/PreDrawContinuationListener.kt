/*
 * Suspends a size lookup until the host view can report both dimensions, then resumes the waiting
 * coroutine with them. On each pre-draw it measures width, and measures height only once width has
 * resolved. When both are non-null, it removes itself and resumes.
 */
package o

import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class PreDrawContinuationListener internal constructor(
    private val suites: HostViewProvider<*>,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<PixelSize>
) : ViewTreeObserver.OnPreDrawListener{
    private var resumed = false


    override fun onPreDraw(): Boolean {
        val width = HostViewProvider.ViewHelper.measureWidth(suites)
        val size = if (width != null){
            val height = HostViewProvider.ViewHelper.measureHeight(suites)
            if (height != null){
                 PixelSize(width, height)
            } else {
                null
            }
        } else {
            null
        }

        if (size != null){
            HostViewProvider.ViewHelper.removePreDrawListener(suites, observer, this)

            // A CancellableContinuation may be resumed only once, so this flag blocks a second
            // resume if onPreDraw runs again.
            if (!resumed){
                resumed = true
                continuation.resume(size)
            }
        }
        return true
    }
}

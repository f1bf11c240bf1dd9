/*
 * A cancellation callback shaped as a (Throwable?) -> Unit handler. It ignores the cause and
 * detaches the pre-draw listener from the host view.
 */
package o

import android.view.ViewTreeObserver

class PreDrawCancelHandler(
    private val suites: HostViewProvider<*>,
    private val observer: ViewTreeObserver,
    private val listener: PreDrawContinuationListener
) : (Throwable?) -> Unit{

    override fun invoke(e: Throwable?) {
        HostViewProvider.ViewHelper.removePreDrawListener(suites, observer, listener)
    }
}

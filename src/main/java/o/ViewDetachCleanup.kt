/*
 * On dispose, clears the host's controller and listener and removes the observer from the
 * lifecycle, so it gets no further events.
 */
package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class ViewDetachCleanup(
  private val token: ControllerHost,
  private val lifecycle: Lifecycle,
  private val observer: LifecycleEventObserver
) : Refreshable {
  override fun dispose() {
    token.setController(null)
    token.setListener(null)
    lifecycle.removeObserver(observer)
  }
}

/*
 * Error callback that stops the controller's scan whenever a Throwable arrives.
 */
package o

internal class ScanErrorCallback(private val controller: ScanController) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        controller.stopScan()
    }
}

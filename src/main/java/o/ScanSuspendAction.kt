/*
 * Suspend wrapper whose run call resets the controller's scan.
 */
package o

internal class ScanSuspendAction(private val controller: ScanController) {
    suspend fun run() {
        controller.resetScan()
    }
}

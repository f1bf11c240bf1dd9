/*
 * Turns a scan result into new controller state. It picks a border color and wraps the result as a
 * bottom notification when the result has content. It writes both into the controller's state flow
 * with a compare-and-set loop, then expands the nav if the result asks for it.
 */
package o

import com.prirero.android.modules.qrscanner.BorderColor
import com.prirero.android.modules.qrscanner.ScanResult
import kotlinx.coroutines.CoroutineScope

internal class ScanResultConsumer(
    private val controller: ScanController,
    private val scope: CoroutineScope
) : (ScanResult?) -> Unit {

    override fun invoke(result: ScanResult?) {
        // Only "red" maps to Red; a null result or any other value gives Green.
        val date = if (result?.borderColor == "red") {
            BorderColor.Red
        } else {
            BorderColor.Green
        }

        // A result with only nav still yields a Block; both fields must be null to clear the
        // notification.
        val value = if (result == null || result.headerCardBlock == null && result.nav == null) {
            null
        } else {
            ScanNotifications.Block(result)
        }

        val name = controller.stateFlow

        // Retry until the new state is applied atomically.
        while (true) {
            val current = name.value
            // The duration entry is set only while an overlay exists; otherwise it is cleared to
            // null.
            val longVal = if (current.scanOverlay != null) {
                val color = when (date) {
                    BorderColor.None -> ColorSpec.noneColor()
                    BorderColor.Red -> ColorSpec.redColor()
                    BorderColor.Green -> ColorSpec.defaultColor()
                }
                DurationMappings.create(false, false, color)
            } else {
                null
            }

            val nav = current.copy(
                topLeftDuration = longVal,
                bottomNotification = value
            )

            // A concurrent update makes this fail, and the loop then rereads the state and
            // rebuilds the copy.
            if (!name.compareAndSet(current, nav)) {
                continue
            }

            // Expansion runs only after a successful write, and only when a notification is being
            // shown.
            if (value != null && result != null && result.isExpandNav) {
                controller.expandNav(scope)
            }

            return
        }
    }
}

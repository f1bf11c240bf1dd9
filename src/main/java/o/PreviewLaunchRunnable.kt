/*
 * When run, copies the carrier's result into the shared holder for later readers.
 */
package o

internal class PreviewLaunchRunnable(
    private val carrier: PendingResult<CameraBinder>,
    private val holder: MutableHolder<CameraBinder>
) : java.lang.Runnable {

    override fun run() {

        holder.setValue(carrier.get())
    }
}

/*
 * Signal listener keyed by the button's signalId that passes each received map to readClapTotal
 * after the base class has handled it.
 */
package o

import common.SignalManager

// Its topic: the stream's reaction totals.
internal class ClapSignalListener(private val clapping: ClappingButton): SignalManager.SignalListener(
    "clapping_${clapping.signalId}", "liveStream/${clapping.signalId}/reactions"
) {
    override fun onSignalReceived(data: Map<String, Any>) {
        super.onSignalReceived(data)
        clapping.readClapTotal(data)
    }
}

/*
 * Signal listener on a caller-given data type and channel that hands each received map to the
 * button's handleSignal.
 */
package o

import common.SignalManager

internal class ClapSignalObserver(
    private val clapping: ClappingButton,
    dataType: String,
    sessionChannel: String
) : SignalManager.SignalListener(dataType, sessionChannel) {
    override fun onSignalReceived(map: Map<String, Any>) {
        super.onSignalReceived(map)
        clapping.handleSignal(map)
    }
}

package o

internal class ClapSignalListener(private val clapping: ClappingButton): SignalListener {
    override fun onSignalReceived(data: Map<String, Any>) {
        super.onSignalReceived(data)
        // Only an Int claps.totalCount in the data updates the total.
        clapping.readClapTotal(data)
    }
}

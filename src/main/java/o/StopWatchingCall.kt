/*
 * Tells the event's node to stop watching one live stream.
 */
package o

suspend fun Repository.stopWatchingCall(
    streamId: String,
) {
    with(event) {
        // For eid 7 and stream s1 this gives /api/v1/eid/7/live-stream/s1/stop-watching.
        val filledPath = String.format("/api/v1/eid/%s/live-stream/%s/stop-watching", eid, streamId)
        api.stopWatching("$nodeUrl$filledPath")
    }
}

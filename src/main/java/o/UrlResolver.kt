package o

private const val INDEX_PLAYLIST = "index.m3u8"

class UrlResolver {
    companion object {
        /**
         * Resolves a relative stream path against the current event's node url.
         * Absolute http(s) urls, or any url while no event is set, are returned unchanged.
         */
        @JvmStatic
        fun resolve(url: String): String {
            val session = Session.instance()
            if (!session.isEventInitialized() || url.startsWith("https://") || url.startsWith("http://")) {
                return url
            }
            // For example "n1/a/seg.ts" gives nodeId "n1" and categoryId "seg.ts", so
            // nodeUrl/n1/eid/seg.ts; middle segments are dropped.
            val fragments = url.split("/")
            val nodeId: String = fragments.firstOrNull() ?: ""
            val categoryId: String = fragments.lastOrNull() ?: ""
            val event = session.event
            val baseUrl = event.nodeUrl
            val eid = event.eid
            // A playlist path resolves to the event folder itself, without the file name.
            return if (categoryId == INDEX_PLAYLIST) {
                // this is index.m3u8 file
                baseUrl + "/" + nodeId + "/" + eid
            } else {
                baseUrl + "/" + nodeId + "/" + eid + "/" + categoryId
            }
        }
    }
}

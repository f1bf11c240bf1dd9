/*
 * Share link present: opens deep link; absent or empty: loads stream.
 */
package livestream

internal suspend fun LiveStreamRepository.openLiveStream() {
    when (settings.shareLink.isNullOrEmpty()) {
        false -> openDeepLink()
        else -> loadLiveStream()
    }
}

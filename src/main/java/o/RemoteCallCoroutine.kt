/*
 * Suspends while the view model's remote call service handles the named call.
 */
package o

suspend fun LiveStreamViewModel.remoteCallCoroutine(name: String) {
    remoteCallService.call(name)
}

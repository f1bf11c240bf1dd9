/*
 * Suspending entry point that sends the button's pending claps through sendPendingClaps.
 */
package o

internal suspend fun ClappingButton.sendClaps() {
    sendPendingClaps()
}

/*
 * Decides whether a transfer counts as large. It is active only while FeatureToggles allows it,
 * and unmeasured sizes never rule a transfer out.
 */
package o

internal class LargeTransferCondition(
    private val settings: TransferSettings
): TransferCondition() {
    override fun isEnabled(): Boolean {
        return FeatureToggles.isLargeTransferConditionEnabled()
    }

    // Fails as soon as either size is known and at most 100.
    override fun matches(status: TransferStats): Boolean {
        val requestSize = status.requestSize
        // Only measured sizes are compared, so an unknown request size moves on to the response
        // check.
        if (requestSize is TransferSize.Measured<*> && requestSize.value <= 100) {
            return false
        }

        val responseSize = status.responseSize
        if (responseSize is TransferSize.Measured<*> && responseSize.value <= 100) {
            return false
        }

        // For example, an unmeasured request with a 250 response reaches here and matches.
        return true
    }

    companion object
}

/*
 * Updates the primary sync and then the secondary sync with the reference's value and zero for
 * both dimensions.
 */
package o

internal class ViewportSyncAltAction(private val ref: ViewportRef) : Function1<ViewportScope, Unit> {
    override fun invoke(scope: ViewportScope) {
        scope.primarySync.update(ref.value, Dimens.of(0f), Dimens.of(0f))
        scope.secondarySync.update(ref.value, Dimens.of(0f), Dimens.of(0f))
    }
}

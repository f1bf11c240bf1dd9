/*
 * Updates the primary sync and then the secondary sync, both with the reference's value and zero
 * dimensions.
 */
package o

internal class ViewportSyncAction(private val ref: ViewportRef) : Function1<ViewportScope, Unit> {
    override fun invoke(scope: ViewportScope) {
        scope.primarySync.update(ref.value, Dimens.of(0f), Dimens.of(0f))
        scope.secondarySync.update(ref.value, Dimens.of(0f), Dimens.of(0f))
    }
}

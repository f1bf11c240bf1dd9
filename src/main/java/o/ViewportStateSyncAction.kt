/*
 * Updates the primary sync with the reference's current value and two zero dimensions.
 */
package o

internal class ViewportStateSyncAction(private val ref: ViewportRef) : Function1<ViewportScope, Unit> {
    override fun invoke(scope: ViewportScope) {
        scope.primarySync.update(ref.value, Dimens.of(0f), Dimens.of(0f))
    }
}

/*
 * Updates the primary sync with the reference's value, which is read at invoke time, and two
 * zeros.
 */
package o

internal class ViewportSyncStateAction(private val ref: ViewportRef) : Function1<ViewportScope, Unit> {
    override fun invoke(scope: ViewportScope) {
        scope.primarySync.update(ref.value, Dimens.of(0f), Dimens.of(0f))
    }
}

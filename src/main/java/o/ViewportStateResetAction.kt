/*
 * Updates the primary sync with the reference's value and two zero dimensions.
 */
package o

internal class ViewportStateResetAction(private val ref: ViewportRef) : Function1<ViewportScope, Unit> {
    override fun invoke(scope: ViewportScope) {
        // ref.value is read on each invoke, not captured at construction.
        scope.primarySync.update(ref.value, Dimens.of(0f), Dimens.of(0f))
    }
}

/*
 * Singleton that updates the primary sync with the scope's own frame edge and zero dimensions.
 */
package o

internal object ViewportSyncDefaultAction : Function1<ViewportScope, Unit> {
    override fun invoke(scope: ViewportScope) {
        scope.primarySync.update(scope.frame.edge, Dimens.of(0f), Dimens.of(0f))
    }
}

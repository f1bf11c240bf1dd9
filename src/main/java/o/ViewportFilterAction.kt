/*
 * Updates the scope's primary sync for the fixed edge given at construction, passing zero for both
 * dimensions.
 */
package o

import app.ViewportLayout.ViewportEdge

internal class ViewportFilterAction(private val edge: ViewportEdge) : Function1<ViewportScope, Unit> {
    override fun invoke(scope: ViewportScope) {
        scope.primarySync.update(edge, Dimens.of(0f), Dimens.of(0f))
    }
}

/*
 * Assembles a new SelectableContent from four ServiceLocator values: appScriptsExecutor,
 * sharedRepository, onTransact and scope, in that argument order.
 */
package o

import kotlin.jvm.functions.Function0

public object SelectableContentFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): SelectableContent {
      return SelectableContent(ServiceLocator.appScriptsExecutor, ServiceLocator.sharedRepository, ServiceLocator.onTransact, ServiceLocator.scope)
    }
}

/*
 * Wraps ServiceLocator.scope, read when create runs, in a new ScopeWrapper on each call.
 */
package o

import kotlin.jvm.functions.Function0

public object ScopeWrapperFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): ScopeWrapper {
      return ScopeWrapper(ServiceLocator.scope)
    }
}

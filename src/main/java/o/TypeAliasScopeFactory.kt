/*
 * Makes a new TypeAliasScope on each call; invoke forwards to create and returns it as Any.
 */
package o

import kotlin.jvm.functions.Function0

public object TypeAliasScopeFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): TypeAliasScope {
      return TypeAliasScope()
    }
}

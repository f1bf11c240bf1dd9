/*
 * Creates a new SelectClauseRegistry with no arguments per call; invoke returns it as Any.
 */
package o

import kotlin.jvm.functions.Function0

public object SelectClauseRegistryFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): SelectClauseRegistry {
      return SelectClauseRegistry()
    }
}

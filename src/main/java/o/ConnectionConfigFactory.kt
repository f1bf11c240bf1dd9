/*
 * Returns a new ConnectionConfig per call, typed through create or as Any through invoke.
 */
package o

import kotlin.jvm.functions.Function0

public object ConnectionConfigFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): ConnectionConfig {
      return ConnectionConfig()
    }
}

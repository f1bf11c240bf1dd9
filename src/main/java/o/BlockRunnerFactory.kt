/*
 * Supplies a new BlockRunner on each call, typed through create or as Any through invoke.
 */
package o

import kotlin.jvm.functions.Function0

public object BlockRunnerFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): BlockRunner {
      return BlockRunner()
    }
}

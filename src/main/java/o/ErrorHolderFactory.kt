/*
 * Each call creates a separate ErrorHolder; invoke hands it back typed as Any.
 */
package o

import kotlin.jvm.functions.Function0

public object ErrorHolderFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): ErrorHolder {
      return ErrorHolder()
    }
}

/*
 * Creates a new HmacParams per call; invoke returns the same result as Any.
 */
package o

import kotlin.jvm.functions.Function0

public object HmacParamsFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): HmacParams {
      return HmacParams()
    }
}

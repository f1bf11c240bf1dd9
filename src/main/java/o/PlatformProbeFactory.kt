/*
 * Returns a new PlatformProbe per call; invoke forwards to create and returns it as Any.
 */
package o

import kotlin.jvm.functions.Function0

public object PlatformProbeFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): PlatformProbe {
      return PlatformProbe()
    }
}

/*
 * Returns a new ShortcutInfo per call, typed through create or as Any through invoke.
 */
package o

import kotlin.jvm.functions.Function0

public object ShortcutInfoFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): ShortcutInfo {
      return ShortcutInfo()
    }
}

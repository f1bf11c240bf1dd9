/*
 * Builds a fresh CalendarHolder on every call; invoke returns it as Any for untyped callers.
 */
package o

import kotlin.jvm.functions.Function0

public object CalendarHolderFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): CalendarHolder {
      return CalendarHolder()
    }
}

/*
 * Constructs a new OpenTokHandler with no arguments on each call; invoke returns it as Any.
 */
package o

import app.OpenTokHandler
import kotlin.jvm.functions.Function0

public object OpenTokHandlerFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): OpenTokHandler {
      return OpenTokHandler()
    }
}

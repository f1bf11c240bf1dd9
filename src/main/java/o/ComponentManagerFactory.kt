/*
 * Makes a new ComponentManager with no arguments per call; invoke forwards to create and returns
 * it as Any.
 */
package o

import com.prirero.android.di.ComponentManager
import kotlin.jvm.functions.Function0

public object ComponentManagerFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): ComponentManager {
      return ComponentManager()
    }
}

/*
 * Creates a new SessionsLocalDataSource with no arguments on each call; invoke returns that same
 * object as Any.
 */
package o

import com.prirero.android.attendancescanner.db.SessionsLocalDataSource
import kotlin.jvm.functions.Function0

public object SessionsLocalDataSourceFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): SessionsLocalDataSource {
      return SessionsLocalDataSource()
    }
}

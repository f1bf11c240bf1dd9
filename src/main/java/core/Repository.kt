package core

import app.ApiService
import app.EventHolder
import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import kotlinx.coroutines.CoroutineScope

/**
 * The app's data repository: server calls through [api] and the local store in [database]; its event
 * and session are o.EventRepository's. It stays beside that repository for what the repository
 * lacks: the (api, database) form that o.RepositoryFactory builds, the public [scope] and the
 * [networkChecker] (blocking and unblocking a person). Its operations stand as extension functions
 * beside their callers (o.*Suspend and co.); it is also reached as o.DataRepository and
 * o.Repository.
 */
class Repository(val api: ApiService, val database: PrireRoDB) {
    /** The event shown and its user. */
    val session: EventHolder
        get() = Injection.session()

    /** The event shown; throws while none is loaded. */
    val event: PrireRoEvent
        get() = session.event

    /** The app's scope, for work that outlives a screen. */
    val scope: CoroutineScope
        get() = Injection.scope

    /** The device's connection. */
    val networkChecker = common.NetworkState
}

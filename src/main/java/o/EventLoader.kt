package o

import com.prirero.android.domain.data.model.PrireRoEvent

/** Loads an installed event again from its node by its activation code (ActivationClient); the event goes to [onSuccess]. */
class EventLoader {

    suspend fun load(
        eid: String?,
        pid: String?,
        actCode: String?,
        isSync: Boolean,
        forceRefresh: Boolean,
        onError: (Throwable, Int?) -> Unit,
        onSuccess: (PrireRoEvent) -> Unit
    ) = ActivationClient().activate(null, pid, actCode, null, null, isRetry = false, onError = onError, onSuccess = onSuccess)
}

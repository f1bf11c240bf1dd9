package app

import com.prirero.android.domain.data.model.PrireRoEvent

/** Renews the session of the event shown on its node: o.TokenAuthenticator's answer to a 401. */
interface SessionRenewal {
    /** False only when the renewal gave up. */
    suspend fun renewSession(): Boolean

    suspend fun renew(event: PrireRoEvent, onFailure: (() -> Unit)?)
}

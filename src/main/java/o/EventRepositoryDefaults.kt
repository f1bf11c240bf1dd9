package o

import androidx.lifecycle.MutableLiveData
import app.Injection

/** A feature that the event's manifest turns on (the repository's: blocking users). */
fun interface FeatureFlags {
    fun isEnabled(): Boolean
}

/** A feature flag as the offline rule (ActionFilterImpl) reads it. */
typealias FeatureFlag = FeatureFlags

/** A value that observers see each time it is set (the repository's "an event is ready"). */
class StateFlag<T> : MutableLiveData<T>() {
    fun set(value: T) = postValue(value)
}

/** The repository's defaults: the app's clock and scope; blocking users is on where the event's manifest enables it (core.RemoteConfig). */
object DefaultValues {
    fun clock(): Clock = Clock

    val scope get() = Injection.scope

    val featureFlags = FeatureFlags { Injection.configurationManager.isBlockingUsersEnabled() }
}

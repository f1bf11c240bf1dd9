/*
 * Declares live-stream data access: liveStream exposes the latest object as a StateFlow, connected
 * and loading emit Boolean status events, and the suspend calls fetchAll and update return
 * NetworkResult values for app ids.
 */
package app

import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface LiveStreamRepository {
  fun lookup(appId: String): Any?
  val liveStream: StateFlow<LiveStreamRepositoryObject>
  val connected: SharedFlow<Boolean>
  val loading: SharedFlow<Boolean>
  /** Null when there is nothing to answer. */
  suspend fun fetchAll(livestreamApps: List<String>): NetworkResult<out Any>?
  fun setCurrent(appId: String)
  suspend fun update(appId: String, enableSubscription: Boolean): NetworkResult<out Any>
  fun reset()
}

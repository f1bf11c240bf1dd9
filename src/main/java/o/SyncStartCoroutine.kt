/*
 * Emits one SyncEvent into the view model's replaying shared flow, suspending while the flow's
 * buffer is full.
 */
package o

import com.prirero.android.fragments.sync.data.SyncEvent

internal class SyncStartCoroutine(
    private val viewModel: ActivationViewModel,
    private val event: SyncEvent
) {

  suspend fun run() {
    viewModel.syncEvents.emit(event)
  }
}

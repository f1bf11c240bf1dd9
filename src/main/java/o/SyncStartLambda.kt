/*
 * Handles a successful activation: refreshes device status, scripts and menu, starts content
 * updates, then emits LoadingCompleteSync with the loaded NavDoc.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent

internal class SyncStartLambda(
    private val viewModel: ActivationViewModel
) :
  Function1<PrireRoEvent, Unit> {

  override fun invoke(event: PrireRoEvent) {
    viewModel.apply {
      updateDeviceStatus()
      refreshAll()
      refreshMenu()

      contentUpdateManager.start(true)
      // When loadNavDoc returns null, return leaves invoke without emitting any completion event.
      onNavDocLoaded(loadNavDoc() ?: return)
    }
  }
}

/*
 * Decides what a failed activation turns into. Only UnknownHostException or SocketException try
 * the offline path: if the database holds an active event, it is saved, its NavDoc is loaded and
 * OfflineSync is emitted when remote config enables offline mode. Every other outcome goes through
 * toBackEndException, which emits ErrorSync.
 */
package o

import androidx.room.withTransaction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.sync.data.OfflineSync
import com.prirero.android.models.navdoc.NavDoc

import java.net.SocketException
import java.net.UnknownHostException

internal class ErrorHandlerCoroutine(
    private val error: Throwable,
    private val viewModel: ActivationViewModel,
    private val code: Int?,
    private val hasAccounts: Boolean
) {

  suspend fun run() {
    if (error is UnknownHostException || error is SocketException) {

      val cache = viewModel.eventRepository
      if (cache.database.withTransaction { cache.database.dao().getActiveEvent() } == null) {
        viewModel.toBackEndException(error, code, hasAccounts)
        return
      }

      val eventCache = viewModel.eventRepository
      val currentEvent: PrireRoEvent? =
          eventCache.database.withTransaction { eventCache.database.dao().getActiveEvent() }

      if (currentEvent == null) {
        viewModel.toBackEndException(error, code, hasAccounts)
      } else {
        loadOfflineData(currentEvent)
      }
    } else {
      viewModel.toBackEndException(error, code, hasAccounts)
    }
  }

  private suspend fun loadOfflineData(currentEvent: PrireRoEvent) {
    // The event is saved before loadNavDoc runs, and loadNavDoc reads its documents from
    // eventRepository.event.
    viewModel.eventRepository.saveEvent(currentEvent)
    val defaultNavDoc: NavDoc? = viewModel.loadNavDoc()

    // A null NavDoc and offline mode being disabled both fall back to reporting the original
    // error.
    val navDoc: NavDoc? = when {
      defaultNavDoc != null && viewModel.remoteConfig.isOfflineModeEnabled() -> defaultNavDoc
      else -> null
    }

    if (navDoc != null) {
      viewModel.emitEvent(OfflineSync(navDoc))
    } else {
      viewModel.toBackEndException(error, code, hasAccounts)
    }
  }
}

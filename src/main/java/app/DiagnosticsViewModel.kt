/*
 * Turns diagnostics-screen intents into repository updates and one-off UI events (messages,
 * navigation, reload requests) on a shared flow, and exposes the repository's sections as state.
 * Construction asks the repository to refresh, and after that handle dispatches each intent by its
 * type. Value and toggle changes both go through repository.updateValue, and its Boolean result
 * chooses between a key-specific message and a generic error.
 */
package app

import androidx.lifecycle.ViewModel
import com.prirero.android.ui.diagnostics.Destination
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import o.DiagnosticsEvent
import o.ElementClickedIntent
import o.IntentBase
import o.Message
import o.Navigation

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

class DiagnosticsViewModel(
		private val repository: DiagnosticsRepository = DiagnosticsRepositoryImpl(),
) : ViewModel() {

	companion object {
		/**
		 * A null result means the key has no message, so a successful update on such a key emits
		 * nothing.
		 */
		private fun messageFor(key: DiagnosticsKey): String? = when (key) {
			DiagnosticsKey.CreateDeviceStatusDoc -> "Creating new DeviceStatus document..."
			DiagnosticsKey.EnableDebugging -> "Restart the app to see the changes"
			DiagnosticsKey.DisableAppLock -> "Please close the app to apply the changes"
			else -> null
		}
	}

	/**
	 * With no replay, an event emitted while nobody collects is lost. The single extra buffer slot
	 * lets tryEmit succeed once past a slow collector, and further tryEmit calls return false and
	 * drop their events until it catches up.
	 */
	private val mutableEvents =
			MutableSharedFlow<DiagnosticsEvent>(extraBufferCapacity = 1)

	val eventFlow: SharedFlow<DiagnosticsEvent> = mutableEvents.asSharedFlow()

	val items: StateFlow<List<DiagnosticsSection>> =
			repository.sections

	init {
		// Runs once per ViewModel instance, before any intent can be handled.
		repository.refresh()
	}

	/**
	 * Intents of any other type match no branch and are ignored.
	 */
	fun handle(action: IntentBase) {
		when (action) {
			is ValueChanged -> handleResource(action)
			is ElementClickedIntent -> handleResourceAttributes(action)
			is Toggled -> handleFlagged(action)
		}
	}

	private fun handleResource(action: ValueChanged) {
		// For example, a successful EnableDebugging update emits "Restart the app to see the
		// changes", while any failed update emits "Unknown error" whatever the key.
		if (repository.updateValue(action.key, action.value)) {
			messageFor(action.key)?.let {
				mutableEvents.tryEmit(Message(it))
			}
		} else {
			mutableEvents.tryEmit(
					Message("Unknown error"),
			)
		}
	}

	private fun handleResourceAttributes(action: ElementClickedIntent) {
		// Only these three keys are acted on, and every other clicked key gets "Operation not
		// supported".
		when (action.key) {
			DiagnosticsKey.ReloadNotifications -> {
				mutableEvents.tryEmit(NotificationsReloadRequested)
			}

			DiagnosticsKey.CreateDeviceStatusDoc -> {
				// A suspending emit inside a coroutine delivers both DeviceStatusUpdateRequested and the message
				// in order, where tryEmit could drop the second.
				ViewModelScopes.scopeOf(this).launch {
					mutableEvents.emit(DeviceStatusUpdateRequested)
					messageFor(action.key)?.let {
						mutableEvents.emit(
								Message(it),
						)
					}
				}
			}

			DiagnosticsKey.AppSettings -> {
				mutableEvents.tryEmit(
						Navigation(Destination.Settings),
				)
			}

			else -> {
				mutableEvents.tryEmit(
						Message("Operation not supported"),
				)
			}
		}
	}

	private fun handleFlagged(
			action: Toggled,
	) {
		// This is the same flow as handleResource, but it passes the toggle's checked Boolean
		// instead of a value.
		if (repository.updateValue(action.key, action.checked)) {
			messageFor(action.key)?.let {
				mutableEvents.tryEmit(Message(it))
			}
		} else {
			mutableEvents.tryEmit(
					Message("Unknown error"),
			)
		}
	}

}

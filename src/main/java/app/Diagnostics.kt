package app

import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.StateFlow
import o.DiagnosticsEvent
import o.IntentBase
import ui.DiagnosticsRow

/** A row set to a new value (a text or a choice). */
data class ValueChanged(val key: DiagnosticsKey, val value: Any) : IntentBase()

/** A switch row turned on or off. */
data class Toggled(val key: DiagnosticsKey, val checked: Boolean) : IntentBase()

/** The local notifications are to be fetched and scheduled again. */
object NotificationsReloadRequested : DiagnosticsEvent()

/** The diagnostics screen's sections, built from the app's settings, and the settings' changes. */
interface DiagnosticsRepository {
    val sections: StateFlow<List<DiagnosticsSection>>

    /** Stores [newValue] under [key]'s setting; false when the key has no setting or the value is of another type. */
    fun updateValue(key: DiagnosticsKey, newValue: Any): Boolean

    fun refresh()
}

/** A titled group of the screen's rows. */
data class DiagnosticsSection(val title: String, val items: List<DiagnosticsRow>)

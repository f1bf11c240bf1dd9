/*
 * Exposes sessions as a StateFlow, plus a refresh trigger and an id validity check per diagnostics
 * key.
 */
package app

import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.StateFlow

interface SessionsDataSource {
    fun sessions(): StateFlow<List<Session>>
    fun refresh()
    fun isValid(diagnosticsKey: DiagnosticsKey, id: Any): Boolean
}

/*
 * Runs the participant search script for a term and passes the first converted result to the
 * picker. A local run is tried first, with a remote call in a flow as fallback. The result is
 * converted to a list of maps through TypedFlow.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class ParticipantSearchTask(private val searchTerm: String?, private val texture: RecipientPicker) {

    suspend fun run() {
        // A null search term is sent as an empty string.
        val appScriptInfo = AppScriptInfo(
            "chats/participants_search", mapOf("searchTerm" to (searchTerm ?: ""))
        )

        val executor = RecipientPicker.getAppScriptsExecutor(texture)
        val typeReference = object : TypeReference<List<Map<String, Any>>>() {}

        val localResult = executor.localAppScriptsExecutor.executeAppScriptFlowLocally(appScriptInfo)
        // Incremented once per run and decremented either when a result is emitted or when the
        // flow fails, keeping the idling counter balanced.
        executor.espressoIdlingResource.increment()
        // Prefer the locally executed result, otherwise run the script remotely
        val resultFlow = localResult?.let {
            flowOf(it)
        } ?: flow { emit(executor.executeAppScript(appScriptInfo)) }

        resultFlow
            .catch { error ->
                executor.espressoIdlingResource.decrement()
                // Rethrown after the decrement so the failure still reaches the caller of run.
                throw error
            }
            .onEach { executor.espressoIdlingResource.decrement() }
            .mapNotNull { it }
            .let { TypedFlow(it, typeReference) }
            .flowOn(executor.dispatcher)
            .firstOrNull()
            ?.let { texture.showSearchResults(searchTerm, it) }
    }
}

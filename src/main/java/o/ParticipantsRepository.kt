package o

import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.flow.firstOrNull

/** The event's participants, as the participant search script answers an empty search term. */
object ParticipantsRepository {
    suspend fun loadParticipants(): List<Map<String, Any?>> =
        ServiceLocator.appScriptsExecutor.executeAppScriptFlow<List<Map<String, Any?>>>(
            AppScriptInfo("chats/participants_search", mapOf("searchTerm" to ""))
        ).firstOrNull() ?: emptyList()
}

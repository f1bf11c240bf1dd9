package o

import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

// Emits the first cached note document for the given id, or null if none is cached.
internal class NoteDocumentLoader(private val cache: NotesRepository, private val noteId: String) {
    suspend operator fun invoke(collector: FlowCollector<NoteDocument?>, throwable: Throwable) {
        // The event may not be set yet; an empty id is used then.
        val event = try {
            cache.event
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        val playerId = if (event != null) event.appEIDPID else ""
        val docRef = NoteDocumentRef()
        val flow = cache.database.dao()
            .getResponseFlow(noteId, 0, playerId)
            .distinctUntilChanged()
        // flowOn runs the query and JSON decoding on the repository dispatcher.
        val mappedFlow = NoteDocumentFlow(ResponseJsonFlow(flow), docRef).flowOn(cache.dispatcher)
        // firstOrNull cancels upstream after the first document, so later database changes are
        // ignored; null means nothing was emitted.
        collector.emit(mappedFlow.firstOrNull())
    }
}

/*
 * Jackson TypeReference that captures NoteDocument as the target type for JSON decoding.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

internal class NoteDocumentRef : TypeReference<NoteDocument>()

/*
 * Jackson TypeReference that captures NoteParentInfo as the target type for ParentInfoFlow
 * conversions.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo

internal class NoteParentInfoTypeRef : TypeReference<NoteParentInfo>()

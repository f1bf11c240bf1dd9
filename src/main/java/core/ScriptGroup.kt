/*
 * Groups labelled script entries under an optional title and mutable name, keyed by an id that
 * defaults to a fresh random UUID.
 */
package core

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class ScriptGroup(
	val entries: List<ScriptEntry> = emptyList(),
	val title: String? = null,
	var name: String = "",
	val id: String = UUID.randomUUID().toString()
) : IdentifiedContext(id) {
	data class ScriptEntry(
		val label: String? = null,
		val script: AppScriptInfo? = null
	)

	fun groupTitle(): String? {
		return title
	}

	/**
	 * Returns the same id given to the IdentifiedContext constructor.
	 */
	override fun contextId(): String {
		return id
	}



}

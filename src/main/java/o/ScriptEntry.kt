/*
 * Holds one script entry as an immutable record: its settings, its nested items and the app info
 * it passes up to a ScriptElement base.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * The id defaults to a fresh random UUID string; summary and info have no default, so every caller
 * must pass them.
 */
internal data class ScriptEntry(
    val name: String? = null,
    val alias: String? = null,
    val template: ScriptTemplate? = null,
    val enabled: Boolean = true,
    val label: String? = null,
    val tag: String? = null,
    val weight: Float? = null,
    val category: String? = null,
    val summary: String?,
    val entries: List<ScriptEntryItem> = emptyList(),
    val info: AppScriptInfo?,
    override val id: String = UUID.randomUUID().toString()
) : ScriptElement(id, info)

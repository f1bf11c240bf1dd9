package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * Represents a ScriptOverride for an [AppScriptInfo].
 * It holds a unique [itemId] for the override.
 *
 * @property label The human-readable label for the script.
 * @property iconUrl The source to locate the script's icon image.
 * @property info The [AppScriptInfo] being overridden. Can be null.
 * @property itemId A string representing the unique ID of the override.
 */
data class ScriptOverride(
    val label: String,
    val iconUrl: String?,
    val info: AppScriptInfo?,
    val itemId: String = UUID.randomUUID().toString()
) : ScriptItem(itemId = itemId, info = info) {

	/**
	 * The default itemId is a new random UUID per construction. Two overrides with the same label
	 * therefore differ unless itemId is passed.
	 */
	override fun identifier(): String {
		return itemId
	}

	/**
	 * Returns a copy taking "label" and "icon_url" from [attributes] when it is a map.
	 */
	override fun withAttributes(attributes: Any, key: String): ScriptItem {
		// Non-map attributes leave this item unchanged. Missing or non-string entries keep the
		// current values.
		if (attributes !is Map<*, *>) return this
		return ScriptOverride(
			label = attributes["label"] as? String ?: label,
			iconUrl = attributes["icon_url"] as? String ?: iconUrl,
			info = info,
			itemId = itemId
		)
	}
}

/*
 * Rebuilds a button list from raw decoded data: a List is converted through the shared Jackson
 * mapper into AppScriptButton objects, each becomes a ButtonItem, and a new component with the
 * same id is returned. Any other data goes to the superclass. Equality and hashing use items and
 * id together.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptButton
import com.prirero.android.utils.ObjectMapperFactory
import java.util.UUID

public class ButtonListComponent private constructor(
    val items: List<ButtonItem>,
    public val id: String = UUID.randomUUID().toString(),
) : ScriptComponent(id, null, null) {
    override val key: String
        get() = id

    override fun withData(data: Any, json: String): ScriptComponent {
        val jacksonMapper = ObjectMapperFactory.getObjectMapper()
        // Only a List is converted here; any other data type falls back to
        // ScriptComponent.withData.
        return when (data) {
            is List<*> -> {
                val buttons = jacksonMapper.convertValue(
                    data,
                    object : TypeReference<List<AppScriptButton>>() {}
                )
                val elements = buttons.map {
                    with(it) {
                        ButtonItem(
                            label,
                            iconUrl,
                            isSelected,
                            action,
                        )
                    }
                }

                ButtonListComponent(elements, id)
            }
            else -> super.withData(data, json)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonListComponent) return false

        if (items != other.items) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        // Standard 31-multiplier combination, so equal items and id always give equal hashes,
        // matching equals.
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "yearDayTime(findIgnoreUnknownProperties=$items, native_onBookmarkMouseUpEvent=$id)"
    }
}

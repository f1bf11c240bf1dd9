package o

import java.util.UUID

/**
 * Immutable value object; [key] defaults to a fresh random UUID.
 */
data class SessionConfig(
    val name: String?,
    val enabled: Boolean = true,
    val title: String?,
    val weight: Float? = null,
    val label: String?,
    val hint: String?,
    val entries: List<ConfigEntry> = emptyList(),
    private val key: String = UUID.randomUUID().toString(),
) : KeyedItem(key, null) {

    /**
     * Data-class equality includes this key, so two configs built with default keys never compare
     * equal.
     */
    override fun key(): String = key
}

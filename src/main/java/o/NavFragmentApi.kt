/*
 * Contract for a document, an enabled flag, settings keyed by Long id, and a timestamp.
 */
package o

public interface NavFragmentApi {
    fun document(): NavDocument

    fun isEnabled(): Boolean

    fun settingsById(): Map<Long, SettingsApi>

    fun timestamp(): Long

    companion object
}

/*
 * Wraps one text value as a diagnostics event with value-based equality.
 */
package o

data class Message(
    @JvmField val value: String,
) : DiagnosticsEvent()

/*
 * Holds a POSIX millisecond time and an optional duration since the last NTP sync.
 */
package app

data class KronosTime(
    val posixTimeMs: Long, private val timeSinceLastNtpSyncMs: Long?
)

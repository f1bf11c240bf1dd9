/*
 * Maps a meeting status string to a type, ignoring case and using UNKNOWN when nothing matches.
 */
package com.prirero.android.modules.meeting

enum class MeetingStatusType(private val value: String) {

    YES("yes"),
    NO("no"),
    MAYBE("maybe"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(status: String): MeetingStatusType {
            return values().find { status.equals(it.value, true) } ?: UNKNOWN
        }
    }

}

/*
 * Holds four optional counts, null until set, and a list of PaxListTab entries, empty by default.
 */
package com.prirero.android.attendancescanner.ui

data class DashboardTabState(
    val roomCapacity: Int? = null,
    val expectedAttendees: Int? = null,
    val checkedIn: Int? = null,
    val walkIns: Int? = null,
    val paxListTabs: List<PaxListTab> = emptyList()
)

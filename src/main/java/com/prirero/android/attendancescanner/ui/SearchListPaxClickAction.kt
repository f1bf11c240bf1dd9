/*
 * When invoked, passes the captured person's pid to onPaxClicked.
 */
package com.prirero.android.attendancescanner.ui

internal class SearchListPaxClickAction(
    private val onPaxClicked: (String) -> Unit,
    private val person: ListPerson,
) : (() -> Unit) {
    override fun invoke() {
        onPaxClicked(person.pid)
    }
}

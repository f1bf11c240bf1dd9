/*
 * Click callback that reports the held person's pid to onPaxClicked when invoked.
 */
package com.prirero.android.attendancescanner.ui

class PaxClickAction(
    private val onPaxClicked: (String) -> Unit,
    private val person: ListPerson
) : () -> Unit {
    override operator fun invoke() {
        onPaxClicked(person.pid)
    }
}

/*
 * Deletes an account, then fetches its invitations again and deletes each stored event whose
 * eid-pid key matches one, each delete in its own transaction.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.db.dto.DBAccount
import androidx.room.withTransaction

class RemoveAccountAction(
    private val model: EventListViewModel,
    private val account: DBAccount
) {
    suspend operator fun invoke() {
        model.apply {
            repository.deleteAccount(account)
            // A null response or null invitations end the action with the account already deleted.
            val response = loadInvitations(account) ?: return
            val invitations = response.invitations ?: return
            invitations.forEach {
                val eidPid = "${it.eid}-${it.pid}"
                repository.database.withTransaction {
                    repository.database.dao().deleteEventByEIDPID(eidPid)
                }
            }
        }
    }
}

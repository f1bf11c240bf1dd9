package com.prirero.android.eventlist

import com.prirero.android.domain.db.dto.DBAccount
import o.runTransaction

class RemoveAccountAction(
    private val model: EventListViewModel,
    private val account: DBAccount
) {
    suspend operator fun invoke() {
        model.apply {
            // The account is removed first; the invitations fetched afterwards come from the
            // in-memory account.
            repository.removeAccount(account)
            // If the request fails, installed events are left in place.
            val response = loadInvitations(account) ?: return
            val invitations = response.invitations ?: return
            invitations.forEach {
                val eidPid = "${it.eid}-${it.pid}"
                repository.database.runTransaction {
                    // Each invitation's event is deleted in its own transaction.
                    repository.database.dao().deleteEventByAppEIDPID(eidPid)
                }
            }
        }
    }
}

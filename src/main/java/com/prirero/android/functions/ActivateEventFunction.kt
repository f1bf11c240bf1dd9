/*
 * Opens the sync screen to activate an event, either straight from an activation code or deep
 * link, or after finding a matching invitation across the stored accounts. execute picks the path
 * from the parameters; the lookup path runs in a coroutine and navigates only once a match is
 * found.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import core.ServiceLocator
import o.getInvitations
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivateEventFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        val isDeeplink = parameters["deeplink"] as? Boolean == true
        val actCode = parameters["actcode"] as? String
        val eid = parameters["eid"] as? String
        val pid = parameters["pid"] as? String

        // An activation code or deep link takes precedence over eid and pid; with neither, and
        // either id missing or empty, nothing happens.
        if (actCode != null || isDeeplink) {
            hideLoading(fragment)
            activateEvent(fragment, actCode, eid, pid, isDeeplink)
        } else if (!eid.isNullOrEmpty() && !pid.isNullOrEmpty()) {
            findInvitation(fragment, eid, pid)
        }
    }

    // Looks through the invitations of every e-mail and login account for the given event and participant.
    private fun findInvitation(fragment: Fragment, eid: String, pid: String) {
        ServiceLocator.scope.launch {
            val repository = ServiceLocator.eventRepository()
            val types = arrayOf(DBAccount.Type.Email, DBAccount.Type.AccountLogin)
            // first() takes a single snapshot of the account list rather than observing later
            // changes.
            val accounts = repository.database.dao().getAccounts().distinctUntilChanged().first()
                .filter { it.type in types }
            val invitations = mutableListOf<Invitation>()
            accounts.forEach { account ->
                val token = account.token ?: ""
                val result = withContext(repository.dispatcher) {
                    repository.getInvitations(token)
                }
                // Non-success results are skipped, so one failing account does not stop the others
                // from being searched.
                if (result is NetworkResult.Success<*>) {
                    val data = result.data as InvitationResponse
                    invitations.addAll(data.invitations)
                    // Both the top-level invitations and those nested inside each one go into one
                    // flat list to search.
                    invitations.addAll(data.invitations.flatMap { innerList ->
                        innerList.invitations ?: emptyList<Invitation>()
                    })
                }
            }
            // Loading is cleared even when no invitation matches, in which case no navigation
            // follows.
            hideLoading(fragment)
            invitations.firstOrNull { it.eid == eid && it.pid == pid }?.run {
                activateEvent(fragment, actcode, eid, pid, false)
            }
        }
    }

    private fun activateEvent(fragment: Fragment, actCode: String?, eid: String?, pid: String?, isDeeplink: Boolean) {
        // For deep links the invitation flag is passed as null; otherwise it comes from
        // SyncParams.isAnInvitation(true).
        val params = if (isDeeplink) null else SyncParams
        val isAnInvitation = params?.isAnInvitation(true)
        // A null activation code becomes an empty string in the navigation arguments.
        val action = SyncFragment.syncFragmentDirections(actCode.orEmpty(), eid, pid, isAnInvitation, null, isDeeplink)
        NavHostFragment.findNavController(fragment).navigate(action.actionId, action.arguments, null)
    }

    private fun hideLoading(fragment: Fragment) {
        (fragment.activity as? PrireRoActivity)?.setLoading(false)
    }
}

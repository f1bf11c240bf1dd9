/*
 * Logs the user out of the current event: it saves the event, revokes any invitation tokens held
 * by its invalid accounts, then revokes the event's activation on the server and resets navigation
 * to the event list. execute launches this work on the injected scope. The token callbacks count
 * down a shared AtomicInteger, so revokeActivation runs after the last token reply, whether that
 * reply succeeded or failed. revokeActivation clears the stored invitation token and waits for the
 * API call before it navigates.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import common.AppContainer
import common.AppLog
import common.EventRepository
import o.InvitationTokenRevoker
import common.AccountRevocation

class LogoutFunction(
        private val repository: EventRepository = AppContainer.eventRepository(),
        private val scope: CoroutineScope = AppContainer.scope
) : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        // With no current event, nothing is saved, revoked or navigated.
        if (repository.currentEvent == null) return

        scope.launch {
            val activeEvent = getActiveEvent()
            repository.saveEvent(activeEvent)

            val accounts = repository.findInvalidAccounts(activeEvent.eid.orEmpty(), activeEvent.pid.orEmpty())
            val hasTokens = accounts.any {
                it.token?.let { token -> token.isNotEmpty() } ?: false
            }

            // Invitation tokens are revoked before the activation; otherwise the activation is revoked right away
            if (hasTokens) {
                // The counter starts at the number of accounts with a non-empty token, the same
                // accounts revokeInvitationToken passes on. For example, three such accounts mean
                // revokeActivation runs after the third callback.
                val pending = AtomicInteger(accounts.count { !it.token.isNullOrEmpty() })
                revokeInvitationToken(accounts, InvitationTokenRevoker(fragment.viewLifecycleOwner), object :AccountRevocation.RevokeCallback {
                    override fun onRevokeSuccess() {
                        if (pending.decrementAndGet() == 0) revokeActivation(fragment, activeEvent)
                    }

                    // An error still counts down, so a failed token revocation does not stop the
                    // activation from being revoked.
                    override fun onRevokeError(errorCode: Int?) {
                        AppLog.error("Revoke invitation token error: $errorCode")
                        if (pending.decrementAndGet() == 0) revokeActivation(fragment, activeEvent)
                    }

                })

            } else {
                revokeActivation(fragment, activeEvent)
            }
        }
    }

    /**
     * Hands each account with a non-empty token to the listener, and all of them share one
     * callback. Accounts without a token are skipped, which keeps the count in execute in step.
     */
    fun revokeInvitationToken(accountsToDelete: List<DBAccount>, accountsPresenter: AccountRevocation.AccountListener,
                              revokeInvitationListener: AccountRevocation.RevokeCallback) {
        accountsToDelete.forEach {
            if (!it.token.isNullOrEmpty()) accountsPresenter.onAccountSelected(it, revokeInvitationListener)
        }
    }

    fun getAccounts() = repository.database.dao().getAccounts().distinctUntilChanged()

    fun getActiveEvent() = AppContainer.eventRepository().currentEvent
            ?: throw UninitializedPropertyAccessException("activeEvent")

    fun showEventList(fragment: Fragment) {
        val controller = NavHostFragment.findNavController(fragment)

        // Parameters are copied into a LinkedHashMap so they go into the arguments as a
        // serializable value that keeps their order.
        val navDirections = EventListFragment.navDirection().apply {
            getParameters()?.let {
                arguments.putSerializable("params", LinkedHashMap(it))
            }
        }

        // Pops the whole navigation graph so the event list becomes the only destination
        val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true)
                .build()

        controller.navigate(navDirections, navOptions)
    }

    private fun revokeActivation(fragment: Fragment, activeEvent: PrireRoEvent) {
        scope.launch {
            // The stored invitation token is cleared before the server call is made.
            repository.invitationToken.set("")
            // The API call runs on the repository dispatcher, and showEventList runs only after it
            // returns.
            withContext(repository.dispatcher) {
                repository.api.revokeActivation(activeEvent.remote)
            }
            showEventList(fragment)
        }
    }

}

/*
 * Builds the event list screen's state by merging events stored in the local database with
 * invitations fetched for each stored account, and turns taps and back presses into navigation and
 * error events. Two flows feed the list: stored event rows minus the active event, and invitation
 * rows that reload whenever the account list changes. eventsRowList combines the latest value of
 * each into one EventListContent. Loading invitations fills statusStore with each invitation's
 * stage, and the combine step copies that stage onto event rows whose stage is still unknown. A
 * failed invitation request posts an error event, and a 401 also deletes that account.
 */
package com.prirero.android.eventlist

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.data.EventRowInfo.StageStatus
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import o.ErrorEvent
import o.EventRepository
import app.EventListAdapter
import common.EventListContent
import common.Logger
import o.NavigationEvent
import o.SingleLiveEvent
import o.clearEntireBackStack
import o.defaultEventRepository
import o.getInvitations
import androidx.room.withTransaction

/**
 * Factory passes only the SavedStateHandle, so the default repository and IO dispatcher apply
 * there; other callers can supply their own.
 */
class EventListViewModel(
    private val savedStateHandle: SavedStateHandle,
    internal val repository: EventRepository = defaultEventRepository(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    internal val navigationEvents = SingleLiveEvent<NavigationEvent>()
    internal val errorEvents = SingleLiveEvent<ErrorEvent>()

    /**
     * False unless the saved state holds this key set to true; it gates the automatic
     * INSTALL_INVITATION navigation in loadInvitationRows.
     */
    private val fromActivation = savedStateHandle.get<Boolean>("EventListFragment#fromActivation") ?: false

    internal val activeEvent: LiveData<PrireRoEvent?> = repository.database.dao().getLiveActiveEvent()
        .distinctUntilChanged()

    val accounts: LiveData<List<DBAccount>> = repository.database.dao().getAccounts()
        .distinctUntilChanged()
        .asLiveData()

    val events = repository.database.dao().getEventsFlow()
        .distinctUntilChanged()
        .asLiveData()

    // Stage status of invitation events by eid, applied to rows whose status is still unknown
    private val statusStore = ConcurrentHashMap<String, EventRowInfo.StageStatus>()

    /**
     * A separate query from events: it maps each stored event to a row and feeds currentEventRows.
     */
    private val eventRows: Flow<List<EventRowInfo>> = repository.database.dao().getEventsFlow()
        .distinctUntilChanged()
        .map { events -> events.map { EventListAdapter.fromEvent(it) } }

    enum class EventTimeStatus(internal val label: String) {
        SELECTED("SELECTED"),
        TESTING("TESTING"),
        CURRENT("CURRENT"),
        UPCOMING("UPCOMING"),
        PAST("PAST"),
        UNKNOWN("UNKNOWN");

        companion object {
            /**
             * Matches the label ignoring case, and any unmatched string falls back to PAST, not
             * UNKNOWN: "current" gives CURRENT and "foo" gives PAST.
             */
            fun fromString(label: String) =
                values().find { it.label.equals(label, true) } ?: PAST
        }
    }

    /**
     * On each emission it reads the active event inside a Room transaction and drops the row whose
     * appEIDPID equals the active event's key. Rows without an event compare as an empty string
     * and are kept. An empty list yields null instead of empty content.
     */
    private val currentEventRows = eventRows.map { eventList ->
        val activeEvent = repository.database.withTransaction {
            repository.database.dao().getActiveEvent()
        }
        val activeEventEidPid = activeEvent?.appEIDPID
        if (eventList.isNotEmpty()) {
            val rowList = eventList.filter { row ->
                val eidPidKeys = row.event?.appEIDPID ?: ""
                eidPidKeys != activeEventEidPid
            }
            EventListContent(rowList, emptyList())
        } else {
            null
        }
    }.flowOn(dispatcher)

    /**
     * Runs the network load again each time the account list changes, and yields null when there
     * are no accounts.
     */
    private val invitationRows = repository.database.dao().getAccounts()
        .distinctUntilChanged()
        .map { loadInvitationRows(it) }
        .flowOn(dispatcher)

    /**
     * combine emits only after both flows have emitted once, then again on every later emission
     * from either one. Null from both means no content. Otherwise stored rows come first and
     * invitation rows follow, with categories joined in the same order.
     */
    internal val eventsRowList: LiveData<EventListContent?> =
        currentEventRows.combine(invitationRows) { current, invitations ->
            if (current == null && invitations == null) return@combine null

            val rows = mutableListOf<EventRowInfo>()
            val sponsors = mutableListOf<InvitationResponse.Category>()

            current?.eventRows?.forEach { row ->
                if (row.stageStatus == StageStatus.UNKNOWN) {
                    row.stageStatus = row.event?.eid?.let { statusStore[it] } ?: StageStatus.UNKNOWN
                }
            }
            rows += current?.eventRows ?: listOf()
            sponsors += current?.categories ?: listOf()
            rows += invitations?.eventRows ?: listOf()
            sponsors += invitations?.categories ?: listOf()
            EventListContent(rows, sponsors)
        }.asLiveData()

    /**
     * Goes through the accounts in order and skips any whose request yields null. It drops
     * invitations whose eid-pid pair already exists as a stored event, so the same event is not
     * listed twice.
     */
    private suspend fun loadInvitationRows(accounts: List<DBAccount>): EventListContent? {
        val accountCount = accounts.size
        if (accounts.isEmpty()) return null
        val eidPids = repository.database.withTransaction { repository.database.dao().getEvents() }
            .map { it.appEIDPID }
        val rows = mutableListOf<EventRowInfo>()
        val sponsors = mutableListOf<InvitationResponse.Category>()
        for (account in accounts) {
            val response = loadInvitations(account) ?: continue
            // Navigates automatically only when the screen was opened from activation and exactly
            // one account holds exactly one invitation. A missing actcode is sent as an empty
            // string.
            if (fromActivation && accountCount == 1 && response.invitations.size == 1) {
                val actcode = response.invitations.first().actcode.orEmpty()
                navigationEvents.post(NavigationEvent(EventListActionType.INSTALL_INVITATION, actcode))
            }
            sponsors += response.categories
            response.invitations.forEach { invitation ->
                runCatching {
                    statusStore[invitation.eid] = StageStatus.fromValue(invitation.stage)
                }
            }
            rows += response.invitations
                .removeExistingIvitations(eidPids)
                .map { EventListAdapter.fromInvitation(it) }
        }
        return EventListContent(rows, sponsors)
    }

    private fun List<Invitation>.removeExistingIvitations(eidPidKeys: List<String?>) =
        filter { eidPidKeys.contains("${it.eid}-${it.pid}").not() }

    internal suspend fun loadInvitations(
        account: DBAccount
    ): InvitationResponse? {
        // Email and AccountLogin accounts use the token request, and ThirdPartyClient accounts use
        // their endpoint and credentials. Any other type loads nothing.
        return when (account.type) {
            DBAccount.Type.Email, DBAccount.Type.AccountLogin ->
                loadEmailInvitation(account)
            DBAccount.Type.ThirdPartyClient -> loadTPLInvitation(account)
            else -> null
        }
    }

    private suspend fun loadEmailInvitation(
        account: DBAccount
    ): InvitationResponse? {
        val defaultRepository = defaultEventRepository()
        // A missing token is sent as an empty string; the request still goes out.
        val token = account.token ?: ""
        val result = withContext(defaultRepository.dispatcher) {
            defaultRepository.getInvitations(token)
        }
        return result.extractInvitations(account)
    }

    private suspend fun loadTPLInvitation(
        account: DBAccount
    ): InvitationResponse? {
        val defaultRepository = defaultEventRepository()
        val endpoint = account.endpoint ?: ""
        val credentials = account.credentials
        val result = withContext(defaultRepository.dispatcher) {
            defaultRepository.invitationRequest(endpoint, credentials)
        }
        return result.extractInvitations(account)
    }

    /**
     * Success data is cast to InvitationResponse. An Error reports its HTTP code, with 0 when
     * there is none, logs the exception and returns null, and any other value also gives null.
     */
    private fun Any?.extractInvitations(account: DBAccount): InvitationResponse? {
        return when (this) {
            is NetworkResult.Success<*> -> data as InvitationResponse?
            is NetworkResult.Error -> {
                eventsDataErrorReceived(account, httpCode ?: 0)
                Logger.reportException(exception)
                null
            }
            else -> null
        }
    }

    private fun eventsDataErrorReceived(account: DBAccount, code: Int) {
        // A 401 posts the unauthorized error and deletes the account in viewModelScope, so the
        // delete finishes after this call returns. Any other code, including 0, posts the generic
        // failure.
        if (code == 401) {
            errorEvents.post(ErrorEvent(1700, "account.tpl.unauthorized"))
            viewModelScope.launch { repository.deleteAccount(account) }
        } else {
            errorEvents.post(ErrorEvent(1703, "account.tpl.invitations_failed"))
        }
    }

    /**
     * With no active event the activity finishes. Otherwise it pops back, and first clears the
     * whole parent back stack when the fragment was opened from the event lock.
     */
    fun handleOnBackPressed(view: EventListFragment) {
        viewModelScope.launch {
            val navController = NavHostFragment.findNavController(view)
            val openFromEventLock = view.arguments?.getBoolean("openEventListFromEventLock", false) ?: false
            val activeEvent = repository.database.withTransaction { repository.database.dao().getActiveEvent() }
            if (activeEvent == null) {
                view.requireActivity().finishAfterTransition()
            } else {
                if (openFromEventLock) clearBackStack(view.parentFragmentManager)
                navController.popBackStack()
            }
        }
    }

    fun selectEvent(event: PrireRoEvent, fromActivation: Boolean = false) {
        // Tapping the current event only pops the list, unless the tap comes from activation,
        // which forces SWITCH_EVENT even for the current event.
        if (event.isCurrentEvent() && !fromActivation) {
            navigationEvents.send(NavigationEvent(EventListActionType.POP_FRAGMENT, event))
        } else {
            navigationEvents.send(NavigationEvent(EventListActionType.SWITCH_EVENT, event))
        }
    }

    fun removeAccountClicked(account: DBAccount) {
        viewModelScope.launch { RemoveAccountAction(this@EventListViewModel, account)() }
    }

    fun removeEventClicked(event: PrireRoEvent) {
        viewModelScope.launch {
            repository.deleteEvent(event)
            navigationEvents.send(NavigationEvent(EventListActionType.CLEAR_TOOLBAR_NAVIGATION, null))
        }
    }

    companion object {

        private fun PrireRoEvent.isCurrentEvent(): Boolean {
            // Compares with the repository's current event by equality, and is false when none is
            // set.
            return defaultEventRepository().currentEvent?.let { it == this } ?: false
        }

        @JvmStatic
        fun currentEvent(): PrireRoEvent = defaultEventRepository().currentEvent
            ?: throw UninitializedPropertyAccessException("currentEvent has not been initialized")

        @JvmStatic
        fun clearBackStack(manager: FragmentManager) = manager.clearEntireBackStack()
    }

    class Factory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            @Suppress("UNCHECKED_CAST")
            return EventListViewModel(handle) as T
        }
    }
}

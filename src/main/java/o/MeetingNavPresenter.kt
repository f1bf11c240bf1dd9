/*
 * Drives a meeting create-or-edit form. It copies any meeting from the nav doc into its own
 * fields, fills the recipient and duration adapters, and turns each user change into new field
 * values and view calls. Once a duration, a start time and at least one recipient are set, it asks
 * the location availability script for rooms and time slots. The create button is enabled only
 * when title, recipients, location, start and duration are all present, and buildParams packs the
 * same fields for the action script. loadNavView runs loadMeeting before showAll, and setDate must
 * run before setTime because setTime reads the date that setDate stored.
 */
package o

import android.graphics.Color
import android.text.format.DateUtils
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import app.EventHolder
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import common.NetworkState
import com.prirero.android.models.Recipient
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.meeting.data.MeetingData
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * The two adapters belong to the view, but the presenter fills and empties them; recipientAdapter
 * holds only recipients that are not yet selected.
 */
class MeetingNavPresenter(
    ui: NewMeetingNavUi?,
    doc: MeetingNavDoc?,
    view: View?,
    private val recipientAdapter: ArrayAdapter<RecipientItem>,
    private val durationAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>,
    private val eventHolder: EventHolder = ServiceLocator.eventHolder(),
    val appScriptsExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor
) : BaseNavPresenter(ui, doc, view) {

    open var meetingData: MeetingData? = null
    open var hasMeetingData: Boolean = false
    open var isMeetingsV4: Boolean = false
    open var title: String? = null
    open var location: String? = null
    open var meetingLocation: String? = null
    open var notes: String? = null
    open var internalNotes: String? = null
    /**
     * Epoch milliseconds; 0 means no time has been chosen yet, which blocks both the availability
     * query and the create button.
     */
    open var startTime: Long = 0
    /**
     * Matches the "duration" value of a durations-list item; 0 means none has been chosen yet.
     */
    open var duration: Int = 0
    var searchJob: Job? = null
    var searchQuery: String? = null

    /**
     * Recipients chosen for the meeting. addRecipient keeps the current user and duplicates out of
     * this list.
     */
    private var selectedRecipients = mutableListOf<RecipientItem>()
    private var locationSuggestions = listOf<LocationSuggestion>()
    private var timeSlots = listOf<String>()
    /**
     * Shared by the room list and the time-slot list, so toggling one also flips the state the
     * other uses; each new availability query resets it to false.
     */
    private var expanded: Boolean = false
    private var locationJob: Job? = null
    private var noLocations: Boolean = false

    private var navBarColor: Int = 0
    /**
     * Holds the date picked in setDate until setTime combines it with the hour and minute.
     */
    private var year = 0
    private var month = 0
    private var day = 0

    /**
     * A "device" timezone setting forces the device zone; otherwise the event's zone is used,
     * falling back to the device zone when the event has none.
     */
    private val timeZone: DateTimeZone
        get() {
            if (eventHolder.hasEvent) {
                val settings = eventHolder.event.eventSettings?.get("date") as? Map<*, *>
                val timezone = settings?.get("timezone") as? String
                return if (timezone == "device") DateTimeZone.getDefault() else eventHolder.event.timeZone ?: DateTimeZone.getDefault()
            }
            return DateTimeZone.getDefault()
        }

    val allowExternalInvitees: Boolean
        get() {
            if (!eventHolder.hasEvent) return false
            val meetings = eventHolder.event.eventSettings?.get("meetings") as? Map<*, *>
            return meetings?.get("allow-external-invitees") as? Boolean ?: false
        }

    /**
     * A default_start_date in seconds wins over the event start, e.g. 3600 gives 3,600,000 ms; it
     * is read only when it is an Int, so a string value falls through to the event start.
     */
    private val startMillis: Long
        get() {
            if (eventHolder.hasEvent) {
                val meetings = eventHolder.event.eventSettings?.get("meetings") as? Map<*, *>
                val defaultStartDate = meetings?.get("default_start_date") as? Int
                if (defaultStartDate != null) {
                    return TimeUnit.SECONDS.toMillis(defaultStartDate.toLong())
                }
                return eventHolder.event.startDateTime.millis
            }
            return DateTime.now(timeZone).millis
        }

    // Slot interval in seconds; a missing, invalid or zero setting falls back to 30 minutes.
    private val timeIntervalSeconds: Int
        get() {
            var interval = 1800
            if (eventHolder.hasEvent) {
                val meetings = eventHolder.event.eventSettings?.get("meetings") as? Map<*, *>
                meetings?.get("time_interval")?.let { value ->
                    val parsed = (value as? Int) ?: (value as? String)?.toIntOrNull()
                    parsed?.takeIf { it != 0 }?.let { interval = it }
                }
            }
            return interval
        }

    private val hasCustomLocation: Boolean
        get() {
            if (eventHolder.hasEvent) {
                val meetings = eventHolder.event.eventSettings?.get("meetings") as? Map<*, *>
                // A missing key means true when an event exists; without an event the result is
                // false.
                return meetings?.get("custom-location") as? Boolean ?: true
            }
            return false
        }

    init {
        // Loading the nav bar colour here means it is already set before any
        // enableCreateMeetingButton call.
        super.applyTheme()
        loadNavBarColor()
    }

    /**
     * Throws if no fragment is attached, so view calls must come only after attach.
     */
    override fun getFragment(): NewMeetingNavUi = super.getFragment()!! as NewMeetingNavUi

    @Suppress("UNCHECKED_CAST")
    fun loadMeeting() {
        isMeetingsV4 = (navDoc as MeetingNavDoc?)?.isMeetingsV4 == true
        hasMeetingData = (navDoc!! as MeetingNavDoc).meetingData != null
        if (hasMeetingData) {
            meetingData = (navDoc!! as MeetingNavDoc).meetingData
            title = meetingData?.title
            location = meetingData?.location
            meetingLocation = meetingData?.meetingLocation
            // Meeting times are stored in seconds; e.g. 1200 becomes 1,200,000 ms.
            startTime = (meetingData?.startTime ?: 0L) * 1000L
            duration = meetingData?.duration?.value ?: 0
            // A non-blank description takes priority, and notes are used only when it is blank or
            // missing.
            notes = meetingData?.description
                ?.takeUnless { it.isBlank() } ?: meetingData?.notes
            internalNotes = meetingData?.internalNotes
            // No recipients are selected yet at this point, so this call does nothing until
            // onParticipantsLoaded adds them.
            fetchLocationAvailability()
        }

        // On-demand search skips the full participant download. The empty list still runs
        // onParticipantsLoaded, so the meeting's own recipients are added and the progress bar is
        // hidden.
        if ((navDoc!! as MeetingNavDoc).isSearchOnDemand) {
            onParticipantsLoaded(ServiceLocator.eventHolder().event.pid.orEmpty(), ArrayList())
        } else {
            fragment.showLoadingParticipantsProgressBar()
            val userId = ServiceLocator.eventHolder().event.pid.orEmpty()
            (navFragment as NewMeetingNavUi?)?.lifecycleScope?.launch {
                onParticipantsLoaded(userId, ParticipantsRepository.loadParticipants())
            }
        }

        val durationsList = (navDoc!! as MeetingNavDoc).durationsList
        val meetingsSettings = eventHolder.event.eventSettings?.get("meetings") as? Map<*, *>
        // Keys are duration strings. An entry set to false, such as {"30": false}, drops the 30
        // item, and durations with no entry are kept.
        val allowedDurations = meetingsSettings?.get("allowed-durations") as? Map<*, *>
        (durationsList.dataSource.source as? List<Map<String, Any?>>)?.let { durations ->
            val adaptersData = durations.mapNotNull { item ->
                if (allowedDurations != null && allowedDurations[item["duration"]?.toString()] == false) {
                    return@mapNotNull null
                }
                NewMeetingNavUi.DurationItem(item, durationsList.mustacheTemplates)
            }
            durationAdapter.addAll(adaptersData)
            if (hasMeetingData) {
                // When editing, the label is the title of the first item whose resolved duration
                // equals the stored one, or an empty string if none matches.
                val durationText = durationAdapter.run {
                    (0 until count).map { getItem(it)!! }.firstOrNull {
                        val durationValue = CouchTyper.toNumber(it.resolved["duration"])
                        durationValue != null && durationValue.toInt() == duration
                    }?.resolved?.get("title")?.toString() ?: ""
                }
                fragment.showDurationText(durationText)
            }
        }
        fragment.showExternalInvitesEnabled(allowExternalInvitees)
        fragment.setupInternalNotesViews(isMeetingsV4)
    }

    /**
     * Goes through addRecipient, so the current user and repeats are filtered here as well.
     */
    private fun loadParticipants(meetingData: MeetingData?) {
        meetingData?.let {
            it.participants.forEach { map -> addRecipient(ParticipantItem(toRecipient(map))) }
            it.externals.forEach { email -> addRecipient(ExternalItem(email)) }
        }
    }

    fun onParticipantsLoaded(currentUserId: String, participants: List<Map<String, Any?>>) {
        if (hasMeetingData) {
            // Existing recipients are added before selectRecipients fills the adapter, so
            // excludedIds already leaves them out of the suggestions.
            loadParticipants(meetingData)
            fetchLocationAvailability()
        }
        selectRecipients(currentUserId, participants)
        fragment.hideLoadingParticipantsProgressBar()
    }

    /**
     * Does nothing without an event. The current user is matched by pid for participants and by
     * the user's e-mail for externals, and duplicates are checked only against items of the same
     * kind.
     */
    open fun addRecipient(item: RecipientItem) {
        if (eventHolder.hasEvent) {
            val event = eventHolder.event
            val isCurrentUser = when (item) {
                is ParticipantItem -> item.recipient.id == event.pid
                is ExternalItem -> item.email == event.user?.get("email")
            }
            if (isCurrentUser) return
            val isDuplicate = when (item) {
                is ParticipantItem -> selectedRecipients.filterIsInstance<ParticipantItem>()
                    .any { it.recipient.id == item.recipient.id }
                is ExternalItem -> selectedRecipients.filterIsInstance<ExternalItem>()
                    .any { it.email == item.email }
            }
            if (isDuplicate) return
            fragment.addRecipientRowView(item)
            selectedRecipients.add(item)
            // Moving the item out of the adapter keeps it from being offered twice while it is
            // selected.
            recipientAdapter.remove(item)
            fetchLocationAvailability()
            updateCreateButtonState()
        }
    }

    private fun selectRecipients(currentUserId: String, participants: List<Map<String, Any?>>) {
        // Rebuilds the suggestions from scratch, without the current user or anyone already
        // selected.
        recipientAdapter.clear()
        participants.forEach {
            val recipient = toRecipient(it)
            if (recipient.id != currentUserId && !excludedIds().contains(recipient.id)) {
                recipientAdapter.add(ParticipantItem(recipient))
            }
        }
    }

    /**
     * The item goes back into the adapter. When no recipients remain, any pending query is
     * cancelled and the suggestions are hidden, because availability needs at least one recipient.
     */
    open fun removeRecipient(item: RecipientItem) {
        selectedRecipients.remove(item)
        recipientAdapter.add(item)
        when {
            selectedRecipients.isNotEmpty() -> fetchLocationAvailability()
            else -> {
                locationJob?.cancel()
                fragment.hideLocationSuggestions()
                fragment.disableCreateMeetingButton()
            }
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        loadNavBarColor()
    }

    /**
     * Unlike selectRecipients, this keeps the current user in the results and leaves out only
     * recipients already selected.
     */
    open fun searchParticipants(query: String?, participants: List<Map<String, Any?>>) {
        recipientAdapter.run {
            clear()
            participants.forEach {
                val recipient = toRecipient(it)
                if (!excludedIds().contains(recipient.id)) {
                    add(ParticipantItem(recipient))
                }
            }
            notifyDataSetChanged()
        }
        fragment.showDropDown()
        searchQuery = query
    }

    open fun selectDuration(duration: Int) {
        this.duration = duration
        fetchLocationAvailability()
        updateCreateButtonState()
    }

    open fun showDurationPicker() = fragment.showDurationDialog(durationAdapter)

    open fun showDatePicker() {
        // The lower bound comes from roundUpToInterval applied to now, the configured start and
        // the interval in milliseconds (1800 s gives 1,800,000). The upper bound is the event end
        // plus seven days, or now when there is no event.
        fragment.showDatePickerDialog(
            roundUpToInterval(
                DateTime.now(timeZone).millis,
                startMillis,
                TimeUnit.SECONDS.toMillis(timeIntervalSeconds.toLong()),
                true,
                timeZone
            ),
            (if (eventHolder.hasEvent) {
                eventHolder.event.endDateTime.plusDays(7)
            } else {
                DateTime.now(timeZone)
            }).millis,
            timeZone
        )
    }

    open fun setDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
        // Builds the chosen day at midnight in the form's zone. For today, the current time is
        // rounded instead, and the picker's minute step is the interval in minutes, e.g. 1800 / 60
        // = 30.
        val selectedDate = DateTime(year, month, day, 0, 0, timeZone)
        val startTime = roundUpToInterval(
            (if (DateUtils.isToday(selectedDate.millis)) DateTime.now(timeZone) else selectedDate).millis,
            startMillis,
            TimeUnit.SECONDS.toMillis(timeIntervalSeconds.toLong()),
            false,
            timeZone
        )
        val date = DateTime(startTime, timeZone)
        fragment.showTimePickerDialog(date.hourOfDay, date.minuteOfHour, false, timeIntervalSeconds / 60)
    }

    open fun setTime(hour: Int, minute: Int) {
        // Relies on the year, month and day stored by setDate.
        startTime = DateTime(year, month, day, hour, minute, timeZone).millis
        fragment.showDateAndTime(startTime, timeZone)
        fetchLocationAvailability()
        updateCreateButtonState()
    }

    open fun onTitleChanged(text: String?) {
        title = text
        updateCreateButtonState()
    }

    open fun onLocationChanged(text: String?) {
        location = text
        // Typing a free location drops the chosen room id.
        meetingLocation = null
        // A typed location replaces any selected room suggestion.
        if (locationSuggestions.any { it.isSelected } && !text.isNullOrEmpty()) {
            locationSuggestions = locationSuggestions.map { LocationSuggestion.withSelected(it, false) }
            showLocationSuggestionsList()
        }
        updateCreateButtonState()
    }

    open fun selectLocation(suggestion: LocationSuggestion) {
        // Picking the room that is already selected clears it, so the same call both selects and
        // deselects.
        meetingLocation = when {
            meetingLocation == suggestion.id -> null
            else -> suggestion.id
        }
        locationSuggestions = locationSuggestions.map { LocationSuggestion.withSelected(it, it.id == meetingLocation) }
        // Clearing the typed text makes buildParams send the room id instead.
        location = null
        showLocationSuggestionsList()
        updateCreateButtonState()
    }

    open fun toggleLocationExpanded() {
        expanded = !expanded
        showLocationSuggestionsList()
    }

    open fun toggleTimeSlotsExpanded() {
        expanded = !expanded
        showTimeSlots()
    }

    @Suppress("UNCHECKED_CAST")
    private fun fetchLocationAvailability() {
        // All three inputs must be set, so the query runs only for a complete time window.
        if (duration != 0 && startTime != 0L && selectedRecipients.isNotEmpty()) {
            fragment.showLocationSuggestionsLoading(hasCustomLocation)
            expanded = false
            // Cancelling the previous job means only the latest selection's answer reaches the
            // view.
            locationJob?.cancel()
            // Tied to the view lifecycle, so the job stops when the view goes away.
            locationJob = (navFragment!! as NewMeetingNavUi).viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                val params = mutableMapOf<String, Any>(
                    "timestamp" to toSeconds(startTime),
                    "duration" to duration,
                    // Selected participants plus the current user.
                    "capacity" to selectedRecipients.size + 1
                )
                meetingData?.meetingId?.let { params["meetingId"] = it }
                val result = appScriptsExecutor.executeAppScriptFlow<Map<String, Any?>>(
                    AppScriptInfo("actions/check-location-availability", params)
                ).firstOrNull()
                // A null answer leaves the earlier suggestions, slots and button state as they
                // were.
                if (result != null) {
                    val formatter = DateTimeFormat.shortTime()
                    noLocations = result["noLocations"] as? Boolean ?: false
                    // Slot bounds are seconds, so each is multiplied by 1000. A slot whose
                    // start_ts or end_ts is missing or not an Int fails the cast and is dropped by
                    // runCatching.
                    timeSlots = ((result["availableTimeSlots"] as? List<Map<String, Any?>>) ?: emptyList()).mapNotNull { slot ->
                        runCatching {
                            "${formatter.print(DateTime((slot["start_ts"] as Int) * 1000L, timeZone))} - " +
                                formatter.print(DateTime((slot["end_ts"] as Int) * 1000L, timeZone))
                        }.getOrNull()
                    }
                    // Rooms without a string _id are skipped. The room matching the current
                    // meetingLocation comes back marked as selected.
                    val suggestions = ((result["availableRooms"] as? List<Map<String, Any?>>) ?: emptyList()).mapNotNull { room ->
                        (room["_id"] as? String)?.let { id ->
                            LocationSuggestion(
                                id,
                                room["title"] as? String ?: "",
                                room["description"] as? String ?: "",
                                meetingLocation == id,
                                room["capacity"] as? Int ?: 0
                            )
                        }
                    }
                    // If the chosen room is no longer offered, the choice is cleared so
                    // hasLocation cannot rely on it.
                    if (suggestions.none { it.id == meetingLocation }) {
                        meetingLocation = null
                    }
                    locationSuggestions = suggestions
                    // Alternative time slots take priority over rooms, and the empty-state view
                    // appears only when both lists are empty.
                    when {
                        timeSlots.isNotEmpty() -> showTimeSlots()
                        locationSuggestions.isNotEmpty() -> showLocationSuggestionsList()
                        else -> fragment.showNoLocationsAvailable(noLocations)
                    }
                    updateCreateButtonState()
                }
            }
        }
    }

    private fun loadNavBarColor() {
        val color = ThemeHelper.getInstance().currentTheme()
            .getNav("eventslist_nav")
            .path("navigation_bar")
            .path("background_color")
            .asText()
        // The fallback colour is used when the theme value cannot be parsed.
        navBarColor = ThemeHelper.getInstance().parseColor(color, Color.parseColor("#FFFB4F15"))
    }

    /**
     * Collapsed lists longer than six show their first five entries. With 8 rooms, 5 are shown and
     * the "more" flag is true; with exactly 6, all are shown and the flag is false.
     */
    private fun showLocationSuggestionsList() {
        fragment.showLocationSuggestions(
            when {
                !expanded && locationSuggestions.size > 6 -> locationSuggestions.subList(0, 5)
                else -> locationSuggestions
            },
            locationSuggestions.size > 6,
            expanded
        )
    }

    /**
     * With 7 slots collapsed, 5 are shown, the "more" flag is true and the third flag is false.
     */
    private fun showTimeSlots() {
        fragment.showDifferentTimeSlotsSuggestions(
            when {
                // Same cut-off as the room list. The third flag here is true when the list is
                // expanded or fits without collapsing.
                expanded || timeSlots.size <= 6 -> timeSlots
                else -> timeSlots.subList(0, 5)
            },
            timeSlots.size > 6,
            expanded || timeSlots.size <= 6
        )
    }

    /**
     * The id becomes text, or "" when absent. The name comes from top-level fname/lname, or else
     * from the nested doc map, or else is "".
     */
    private fun toRecipient(participant: Map<String, Any?>) = Recipient(
        when {
            participant.containsKey("id") -> participant["id"].toString()
            else -> ""
        },
        when {
            participant.containsKey("fname") -> "${participant["fname"].toString()} ${participant["lname"].toString()}"
            participant.containsKey("doc") -> with((participant["doc"] as HashMap<*, *>?)!!) { "${this["fname"] as String?} ${this["lname"] as String?}" }
            else -> ""
        }
    )

    /**
     * Only participant ids count, since externals never appear in the participant adapter.
     */
    private fun excludedIds(): Set<String> = selectedRecipients.filterIsInstance<ParticipantItem>().map { it.recipient.id }.toSet()

    /**
     * navBarColor tints the enabled button.
     */
    open fun updateCreateButtonState() {
        if (hasTitle() && selectedRecipients.isNotEmpty() && hasLocation() && startTime != 0L && duration != 0)
            fragment.enableCreateMeetingButton(navBarColor)
        else
            fragment.disableCreateMeetingButton()
    }

    private fun hasTitle() = !title.isNullOrEmpty()

    /**
     * A typed location or a selected room both count.
     */
    private fun hasLocation() = !location.isNullOrEmpty() || locationSuggestions.any { it.isSelected }

    open fun createMeeting() {
        // With no connection, the dialog is shown and nothing is sent.
        if (!NetworkState.isConnected()) {
            fragment.showNoInternetConnectionDialog()
            return
        }

        fragment.run {
            hideCreateButton()
            showCreateProgressBar()
        }

        val actionButton = (navDoc!! as MeetingNavDoc).actions.actionButton
        // The params are written onto the action button before it runs, so the script sees the
        // current form values.
        actionButton.params = buildParams()
        appScriptsExecutor.executeAppScript(actionButton, scriptListener = { result -> onCreated(result.toString()) })
    }

    /**
     * Restores the button and shows the script's result text as a toast.
     */
    open fun onCreated(message: String) {
        fragment.run {
            hideCreateProgressBar()
            showCreateButton()
        }
        fragment.showToastMessage(message)
    }

    open fun buildParams(): Map<String, Any> {
        // A selected room wins over typed text, and the unused field is sent as "". For example,
        // selecting a room with id "r1" sends meeting_location "r1" and location "".
        val selectedLocationId = locationSuggestions.firstOrNull { it.isSelected }?.id
        return HashMap<String, Any>().apply {
            put("title", title ?: "")
            if (!selectedLocationId.isNullOrEmpty()) {
                put("meeting_location", selectedLocationId)
                put("location", "")
            } else {
                put("meeting_location", "")
                put("location", location.orEmpty())
            }
            put("participants", selectedRecipients.filterIsInstance<ParticipantItem>().map { it.recipient.id })
            put("externals", selectedRecipients.filterIsInstance<ExternalItem>().map { it.email })
            // Converts milliseconds back to the seconds used by the meeting data.
            put("start_ts", startTime / 1000L)
            put("duration", duration)
            // Meetings v4 sends description and internal_notes; older meetings send only notes.
            when {
                isMeetingsV4 -> {
                    put("description", notes.orEmpty())
                    put("internal_notes", internalNotes.orEmpty())
                }
                else -> put("notes", notes.orEmpty())
            }
        }
    }

    /** Reads the NavDoc's meeting (or none) and shows the form for it. */
    fun loadNavView() {
        loadMeeting()
        showAll()
    }

    /** Offers the typed e-mail address as an outside guest. */
    fun resetSuggestions(email: String) {
        recipientAdapter.clear()
        recipientAdapter.add(ExternalItem(email))
        fragment.showDropDown()
    }

    /** Offers the participants that the participant search script finds for [searchTerm]. */
    suspend fun searchParticipants(searchTerm: String) {
        fragment.showLoadingParticipantsProgressBar()
        val results = appScriptsExecutor.executeAppScriptFlow<List<Map<String, Any?>>>(
            AppScriptInfo("chats/participants_search", mapOf("searchTerm" to searchTerm))
        ).firstOrNull()
        fragment.hideLoadingParticipantsProgressBar()
        results?.let { searchParticipants(searchTerm, it) }
    }

    /** The delete script's answer: its message, as a created meeting's. */
    fun handleDeleteResult(result: Any?) = onCreated(result.toString())

    open fun showAll() {
        // An existing meeting shows its stored values and a delete button instead of create. A new
        // meeting starts with create visible but disabled until updateCreateButtonState enables
        // it.
        if (hasMeetingData) {
            fragment.run {
                showLocationSuggestionsLoading(hasCustomLocation)
                showTitleText(this@MeetingNavPresenter.title)
                showLocationText(location)
                showDateAndTime(startTime, timeZone)
                showNotesText(notes)
                if (isMeetingsV4) {
                    showInternalNotesText(internalNotes)
                }
                hideCreateButton()
                showDeleteButton()
            }
        } else {
            fragment.run {
                hideDeleteButton()
                disableCreateMeetingButton()
                showCreateButton()
            }
        }
    }

    companion object {
        /**
         * Integer division truncates, so 1999 ms gives 1.
         */
        fun toSeconds(millis: Long): Long = millis / 1000
    }

    /**
     * The presenter exposes no current document.
     */
    public override fun getCurrentDocument(): BaseNavPresenter.CurrentDocument? = null

    @Deprecated("")
    override fun getCoreFragment(): CoreFragment {
        return super.getCoreFragment()
    }
}

/*
 * Runs the create or edit meeting screen as a passive view over a MeetingNavPresenter.
 * onViewCreated looks up the widgets, builds the two adapters and applies theme colors.
 * onActivityCreated then builds the presenter from those widgets and adapters, so that order must
 * hold. The presenter calls back into the public show and hide methods to fill fields, render
 * location or timeslot suggestions, open the date, time and duration pickers and toggle buttons.
 * Text watchers, a debounced participant search and click listeners forward user input to the
 * presenter, and onDestroyView detaches the watchers and listeners again.
 */
package com.prirero.android.modules.meeting

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope

import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter
import com.prirero.android.dialogs.DurationSelectDialog
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues

import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import androidx.appcompat.app.AlertDialog
import android.util.Patterns
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.prirero.android.utils.ObjectMapperFactory
import o.DeviceUtils
import o.ExternalItem
import o.LocationSuggestion
import o.MainApplication
import o.MeetingNavPresenter
import o.ParticipantItem
import o.RecipientItem
import common.TemplateRenderer
import common.IntervalTimePickerDialog
import o.TranslationHelper
import util.textChanges
import util.setDebouncedClickListener

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * A fragment on R.layout.fragment_newmeeting_nav that also receives duration picks through
 * onDurationSelected, because showDurationDialog registers this instance as the dialog's listener.
 */
class NewMeetingNavUi : NavFragment<MeetingNavDoc, MeetingNavPresenter>(R.layout.fragment_newmeeting_nav) , DurationSelectDialog.DurationSelectDialogListener {

    /**
     * Stays null until onActivityCreated assigns it, so the presenter getter throws if anything
     * reads it earlier.
     */
    private var _presenter: MeetingNavPresenter? = null

    private lateinit var titleTextInput: TextInputLayout
    private lateinit var participantsContainerView: TextInputLayout
    private lateinit var participantsAutoComplete: MaterialAutoCompleteTextView
    private lateinit var locationTextInput: TextInputLayout
    private lateinit var dateTextInput: TextInputLayout
    private lateinit var durationTextInput: TextInputLayout
    private lateinit var internalNotesTextInput: TextInputLayout
    private lateinit var notesTextInput: TextInputLayout
    private lateinit var createButton: Button
    private lateinit var createProgressBar: ProgressBar
    private lateinit var deleteMeeting: Button
    private lateinit var selectDateButton: Button
    private lateinit var selectDurationButton: Button
    private lateinit var participantsContainerList: LinearLayout
    private lateinit var participantsSearchProgress: ProgressBar
    private lateinit var locationsHeaderTv: TextView
    private lateinit var showMoreLocationsTv: TextView
    private lateinit var showMoreChevron: ImageView
    private lateinit var noLocationsErrorTv: TextView
    private lateinit var customLocationLabelTv: TextView
    private lateinit var locationsProgressBar: ProgressBar
    private lateinit var locationsContainerList: LinearLayout
    private lateinit var alternativeTimeslotsLabelTv: TextView
    private lateinit var externalInvitesAllowedLabelTv: TextView
    private lateinit var locationsBg: View

    /**
     * The presenter fills this adapter, and its filter does nothing, so the participants dropdown
     * shows exactly the items the presenter supplies.
     */
    private lateinit var recipientAdapter: ArrayAdapter<RecipientItem>
    /**
     * Passed to the presenter and later handed back to showDurationDialog; each row shows
     * DurationItem.toString, which is the resolved title.
     */
    private lateinit var durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>

    /**
     * The watcher instances are kept so that onDestroyView can remove the same objects that
     * initListeners added.
     */
    private var titleTextWatcher: TextWatcher? = null
    private var locationTextWatcher: TextWatcher? = null
    private var notesTextWatcher: TextWatcher? = null
    private var internalNotesTextWatcher: TextWatcher? = null

    /**
     * A non-null view of _presenter; the !! throws NullPointerException if it is read before
     * onActivityCreated.
     */
    val presenter: MeetingNavPresenter
        get() = _presenter!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Give the toolbar 12dp of end padding
        toolbar?.let {
            // The end padding uses the system display density, so at density 2.0 the value is 12f
            // * 2.0 = 24 px; left, top and bottom keep their current values.
            it.setPadding(
                it.paddingLeft,
                it.paddingTop,
                (Resources.getSystem().displayMetrics.density * 12f).toInt(),
                it.paddingBottom
            )
        }

        // The Dark appearance gets the dark row layout and every other appearance gets the default
        // one; both layouts bind their text into R.id.text through RecipientAdapter.
        recipientAdapter = RecipientAdapter(
            context = requireContext(),
            resource = if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
                R.layout.autocomplete_row_dark
            } else {
                R.layout.autocomplete_row
            }
        )
        // The simple_list_item_1 rows show each DurationItem through its toString.
        durationsAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1)

        titleTextInput = view.findViewById(R.id.titleTextInputLayout)
        participantsContainerView = view.findViewById(R.id.participantsAutoCompleteContainerLayout)
        participantsAutoComplete = view.findViewById(R.id.participantsAutoCompleteContainerEdit)
        participantsAutoComplete.setAdapter(recipientAdapter)
        locationTextInput = view.findViewById(R.id.locationTextInputLayout)
        dateTextInput = view.findViewById(R.id.dateTextInputLayout)
        durationTextInput = view.findViewById(R.id.durationTextInputLayout)
        notesTextInput = view.findViewById(R.id.notesTextInputLayout)
        internalNotesTextInput = view.findViewById(R.id.internalNotesTextInputLayout)
        createButton = view.findViewById(R.id.createButton)
        createProgressBar = view.findViewById(R.id.createProgressBar)
        deleteMeeting = view.findViewById(R.id.deleteButton)
        selectDateButton = view.findViewById(R.id.selectDateButton)
        selectDurationButton = view.findViewById(R.id.selectDurationButton)
        participantsContainerList = view.findViewById(R.id.participantsContainerList)
        participantsSearchProgress = view.findViewById(R.id.participantsSearchProgress)
        locationsHeaderTv = view.findViewById(R.id.locationsHeaderTv)
        showMoreLocationsTv = view.findViewById(R.id.showMoreLocationsTv)
        showMoreChevron = view.findViewById(R.id.showMoreChevron)
        noLocationsErrorTv = view.findViewById(R.id.noLocationsErrorTv)
        customLocationLabelTv = view.findViewById(R.id.customLocationLabelTv)
        locationsProgressBar = view.findViewById(R.id.locationsProgressBar)
        locationsContainerList = view.findViewById(R.id.locationsContainerList)
        locationsBg = view.findViewById(R.id.locationsBg)
        alternativeTimeslotsLabelTv = view.findViewById(R.id.alternativeTimeslotsLabelTv)
        externalInvitesAllowedLabelTv = view.findViewById(R.id.externalInvitesAllowedLabelTv)

        val themeHelper = ThemeHelper.getInstance()
        // The navigation_bar background_color from the current theme tints the create button, with
        // Color.WHITE passed to parseColor as the default.
        val backgroundColor = themeHelper.parseColor(
            themeHelper.currentTheme().getDefault().path("navigation_bar").path("background_color")
                .asText(), Color.WHITE
        )
        // ColorStateList uses the first entry that matches, so enabled buttons get the full color
        // and the empty state set catches disabled ones, which get the same RGB at alpha 50 of 255
        // (about 20% opacity).
        val colorStates = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf())
        val colorStateList = ColorStateList(
            colorStates, intArrayOf(
                backgroundColor,
                Color.argb(
                    50,
                    Color.red(backgroundColor),
                    Color.green(backgroundColor),
                    Color.blue(backgroundColor)
                )
            )
        )
        createButton.backgroundTintList = colorStateList
        val primaryTextColor = themeHelper.navigationBarTitleColor()
        createButton.setTextColor(primaryTextColor)

        // The same navigation bar color is reused as the accent for the show-more label and the
        // chevron tint.
        val colorInNavBar = themeHelper.parseColor(
            themeHelper.currentTheme().getDefault().path("navigation_bar").path("background_color")
                .asText(), Color.WHITE
        )
        showMoreLocationsTv.setTextColor(colorInNavBar)
        ImageViewCompat.setImageTintList(
            showMoreChevron,
            ColorStateList.valueOf(
                themeHelper.parseColor(
                    themeHelper.currentTheme().getDefault().path("navigation_bar").path("background_color")
                        .asText(), Color.WHITE
                )
            )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The presenter needs the view and both adapters, so it is built here, after onViewCreated
        // has created them.
        _presenter = MeetingNavPresenter(
            this,
            navDoc,
            view,
            recipientAdapter,
            durationsAdapter
        )
        // The head and translated texts are set first, then loadNavView loads the content, then
        // the contrast styling is applied.
        presenter.updateHead()
        setFormHints(trHelper)
        setFormTexts(trHelper)
        setAutoCompleteFieldMinNumOfCharToType()
        presenter.loadNavView()
        styleUIForContrastMode()
        // Listeners are attached last, so no text placed in the fields before this point reaches
        // the presenter's change callbacks.
        initListeners()
    }

    private fun styleUIForContrastMode() {
        val inputLayouts = listOf(
            titleTextInput,
            participantsContainerView,
            locationTextInput,
            dateTextInput,
            durationTextInput,
            notesTextInput,
            internalNotesTextInput
        )
        // Focused and unfocused strokes both get black at alpha 38 of 255 (about 15%), so focus
        // does not change the outline color.
        val alpha = ColorUtils.setAlphaComponent(Color.BLACK, 38)
        val colors = intArrayOf(alpha, alpha)
        val states = arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf(-android.R.attr.state_focused))
        val list = ColorStateList(states, colors)
        inputLayouts.forEach { it.setBoxStrokeColorStateList(list) }

        // Only non-default appearances are restyled here; the Default appearance keeps the layout
        // colors apart from the stroke set above.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            Themer.themeBackground(
                view?.findViewById(R.id.scroller),
                NullNode.getInstance(),
                ContrastModeColor.Background3
            )
            inputLayouts.forEach {
                it.setStartIconTintList(
                    ColorStateList.valueOf(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground2))
                )
                it.setHintTextColor(
                    ColorStateList.valueOf(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground2))
                )
                it.editText?.apply {
                    setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1))
                    setBackgroundColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Background3))
                }
            }

            // The location field and its panel get Background1, which sets them apart from the
            // Background3 used for the scroller and the other text fields.
            locationTextInput.setBoxBackgroundColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Background1))
            locationsBg.setBackgroundColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Background1))
            locationsHeaderTv.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1))
            alternativeTimeslotsLabelTv.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground2))
            customLocationLabelTv.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1))
        }
    }

    fun showExternalInvitesEnabled(enabled: Boolean) {
        externalInvitesAllowedLabelTv.visibility = if(enabled) View.VISIBLE else View.GONE
    }

    /**
     * The internal notes field shows only for meetings v4; otherwise it is GONE and takes no
     * space.
     */
    fun setupInternalNotesViews(isMeetingsV4: Boolean) {
        internalNotesTextInput.visibility = if(isMeetingsV4) View.VISIBLE else View.GONE
    }

    /**
     * Each field's floating hint comes from a meetings.form_labels translation key.
     */
    private fun setFormHints(translationHelper: TranslationHelper) {
        titleTextInput.hint = translationHelper.translate("meetings.form_labels.title")
        participantsContainerView.hint = translationHelper.translate("meetings.form_labels.participants")
        locationTextInput.hint = translationHelper.translate("meetings.form_labels.location")
        dateTextInput.hint = translationHelper.translate("meetings.form_labels.date")
        durationTextInput.hint = translationHelper.translate("meetings.form_labels.duration")
        internalNotesTextInput.hint = translationHelper.translate("meetings.form_labels.internal_notes")
        notesTextInput.hint = translationHelper.translate("meetings.form_labels.description")
    }

    private fun setFormTexts(translationHelper: TranslationHelper) {
        createButton.text = translationHelper.translate("meetings.form_labels.create_button")
        deleteMeeting.text = translationHelper.translate("newmeeting_nav.delete_button")
        locationsHeaderTv.text = translationHelper.translate("newmeeting_nav.booking_title")
        noLocationsErrorTv.text = translationHelper.translate("newmeeting_nav.no_locations_available")
        showMoreLocationsTv.text = translationHelper.translate("newmeeting_nav.show_more")
        customLocationLabelTv.text = translationHelper.translate("newmeeting_nav.booking_disclaimer")
        alternativeTimeslotsLabelTv.text = translationHelper.translate("newmeeting_nav.time_slots_available")
        externalInvitesAllowedLabelTv.text = translationHelper.translate("newmeeting_nav.external_invitee_suggestion")
    }

    private fun setAutoCompleteFieldMinNumOfCharToType() {
        // A threshold of 1 lets the dropdown open after a single typed character.
        val minimumChars = 1
        participantsAutoComplete.threshold = minimumChars
    }

    /**
     * Builds the row, wires its remove icon, then inserts the row at the top of the list and
     * clears the typed query.
     */
    fun addRecipientRowView(recipient: RecipientItem) {
        val recipientRowView = createRecipientRowView(recipient)
        addRecipientRowViewListeners(recipientRowView, recipient)
        updateAutocompleteField(recipientRowView)
    }

    fun createRecipientRowView(recipient: RecipientItem): ViewGroup {
        val inflater = LayoutInflater.from(context)
        val recipientRowView = inflater.inflate(
            R.layout.selected_participant_row,
            participantsContainerView,
            false
        ) as ViewGroup

        val recipientTv = recipientRowView.findViewById<TextView>(R.id.text)
        // This when has no else branch and still compiles only because ParticipantItem and
        // ExternalItem are the only subtypes of RecipientItem; participants show their name and
        // external invitees their email.
        recipientTv.text = when (recipient) {
            is ParticipantItem -> recipient.recipient.name
            is ExternalItem -> recipient.email
        }
        recipientRowView.tag = recipient
        return recipientRowView
    }

    fun addRecipientRowViewListeners(recipientRowView: ViewGroup, meetingInviteRecipient: RecipientItem) {
        val removeIcon = recipientRowView.findViewById<View>(R.id.icon)

        // The presenter is told first, then only this captured row is removed from the list; the
        // row and recipient captured by the closure identify what to drop.
        removeIcon.setOnClickListener {
            presenter.removeRecipient(meetingInviteRecipient)
            participantsContainerList.removeView(recipientRowView)
        }
    }

    fun updateAutocompleteField(newRecipientRowView: ViewGroup) {
        // Index 0 puts the newest recipient at the top, and the emptied text leads the debounced
        // search to its empty-text branch, so no search runs.
        participantsContainerList.addView(newRecipientRowView, 0)
        participantsAutoComplete.setText("")
    }

    override fun addParamsToNavigationAction(actionKey: String, params: MutableMap<String, Any>) {
        super.addParamsToNavigationAction(actionKey, params)

        // Only the edit_meeting action gets the presenter's form params, merged after the base
        // params, so putAll overwrites any key the base already added.
        if (actionKey == "edit_meeting") {
            params.putAll(presenter.buildParams())
        }
    }

    private fun initListeners() {
        // afterTextChanged may receive null, which becomes an empty string before it reaches the
        // presenter.
        titleTextWatcher = titleTextInput.editText?.addTextChangedListener(
            afterTextChanged = { presenter.onTitleChanged((it ?: "").toString()) }
        )
        locationTextWatcher = locationTextInput.editText?.addTextChangedListener(afterTextChanged = {
            presenter.onLocationChanged((it ?: "").toString())
        })
        // Notes and internal notes are written straight into presenter properties instead of going
        // through change callbacks.
        notesTextWatcher = notesTextInput.editText?.addTextChangedListener(
            afterTextChanged = { presenter.notes = (it ?: "").toString() }
        )
        internalNotesTextWatcher = internalNotesTextInput.editText?.addTextChangedListener(
            afterTextChanged = { presenter.internalNotes = (it ?: "").toString() }
        )

        participantsContainerView.editText?.let { editText ->
            editText.textChanges().debounce(500L).onEach {
                val searchText = it.toString()

                // A complete email address is dropped when external invitees are not allowed; when
                // they are allowed, the email resets the suggestions to that address instead of
                // starting a search.
                if (Patterns.EMAIL_ADDRESS.matcher(searchText).matches() && !presenter.allowExternalInvitees) {
                    return@onEach
                }

                when {
                    Patterns.EMAIL_ADDRESS.matcher(searchText).matches() -> {
                        presenter.fragment!!.viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                            presenter.resetSuggestions(searchText)
                        }
                    }
                    // Empty text starts no search.
                    TextUtils.isEmpty(searchText) -> return@onEach
                    else -> {
                        // Any search still running is cancelled before a new one is launched, so a
                        // slower older query is stopped once newer text arrives.
                        presenter.run {
                            searchQuery = null
                            searchJob?.cancel()
                            if (searchQuery?.let { searchText.contains(it) } == true) {
                                return@onEach
                            }
                            searchQuery = null
                            presenter.run {
                                // launchWhenCreated runs the search only while the view lifecycle
                                // is at least CREATED, and the job is stored so the next query can
                                // cancel it.
                                searchJob = fragment!!.viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                                    searchParticipants(searchText)
                                }
                            }
                        }
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // The object also implements ListRecyclerAdapter.OnItemClickListener with an empty body;
        // only the AdapterView callback adds a recipient.
        participantsAutoComplete.onItemClickListener = object : ListRecyclerAdapter.OnItemClickListener,
            AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Rows come from recipientAdapter, so the item at the clicked position is cast to
                // RecipientItem and handed to the presenter.
                val item = parent?.getItemAtPosition(position) as RecipientItem
                presenter.addRecipient(item)
            }

            override fun onItemClick(info: BaseRowInfo?) {}
        }

        // Delete goes through a confirmation dialog first, while the other buttons call the
        // presenter directly.
        deleteMeeting.setDebouncedClickListener {
            showDeleteAlertDialog()
        }

        createButton.setDebouncedClickListener {
            presenter.createMeeting()
        }

        selectDateButton.setDebouncedClickListener {
            presenter.showDatePicker()
        }

        selectDurationButton.setDebouncedClickListener {
            presenter.showDurationPicker()
        }
    }

    /**
     * Clears what initListeners attached, so the destroyed widgets keep no callbacks into the
     * presenter; the search flow stops on its own with the view lifecycle scope.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        titleTextInput.editText?.removeTextChangedListener(titleTextWatcher)
        locationTextInput.editText?.removeTextChangedListener(locationTextWatcher)
        notesTextInput.editText?.removeTextChangedListener(notesTextWatcher)
        internalNotesTextInput.editText?.removeTextChangedListener(internalNotesTextWatcher)
        participantsAutoComplete.onItemClickListener = null
        deleteMeeting.setOnClickListener(null)
        createButton.setOnClickListener(null)
        selectDateButton.setOnClickListener(null)
        selectDurationButton.setOnClickListener(null)
    }

    /**
     * The dialog supplies durationText as a translation key, and a null duration is passed to the
     * presenter as 0.
     */
    override fun onDurationSelected(duration: Int?, durationText: String) {
        durationTextInput.editText?.setText(trHelper.translate(durationText))
        presenter.selectDuration(duration ?: 0)
    }

    /**
     * Unlike onDurationSelected, this only shows the translated text and does not change the
     * presenter's duration.
     */
    fun showDurationText(durationText: String?) {
        durationTextInput.editText?.setText(trHelper.translate(durationText))
    }

    /**
     * Its filter does nothing: performFiltering returns empty results and publishResults ignores
     * them, so typing never narrows or replaces the list.
     */
    private inner class RecipientAdapter(context: Context, @LayoutRes resource: Int) :
        ArrayAdapter<RecipientItem>(context, resource, R.id.text) {

        // Leaves the adapter's items unfiltered
        private val recipientFilter = object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults()

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}
        }

        /**
         * AutoCompleteTextView asks the adapter for its filter as the user types, and getting the
         * no-op filter keeps the results the presenter added untouched.
         */
        override fun getFilter(): Filter {
            return recipientFilter
        }
    }

    override fun onStop() {
        // The keyboard is hidden before super.onStop, while the activity and view are still
        // reachable.
        DeviceUtils.hideKeyboard(activity, view)
        super.onStop()
    }

    /**
     * Formats the timestamp in the given zone with the pattern EEE dd MMMM HH:mm, giving text such
     * as "Tue 05 March 14:30" in the default locale.
     */
    fun showDateAndTime(timestamp: Long, timeZone: DateTimeZone) {
        val date = DateTime(timestamp, timeZone)
        val formatter =  DateTimeFormat.forPattern(DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE)
        val formattedDate = formatter.print(date)
        dateTextInput.editText?.setText(formattedDate)
    }

    fun showDurationDialog(durationsAdapter: ArrayAdapter<DurationItem>) {
        // This fragment is set as the listener, so the chosen duration comes back through
        // onDurationSelected.
        val dialog = DurationSelectDialog()
        dialog.setDurationSelectDialogListener(this)
        dialog.setDurationsAdapter(durationsAdapter)
        dialog.show(childFragmentManager, "duration_picker")
    }

    fun showDatePickerDialog(initialDateMillis: Long, endDateTimeMillis: Long, timeZone: DateTimeZone) {
        // MaterialDatePicker works with UTC millis at day starts, so each zoned time gets its zone
        // offset added, which moves it to the same wall-clock time in UTC; for example, 00:00 in
        // UTC+2 is 22:00 UTC on the previous day, and adding two hours gives 00:00 UTC on the
        // intended day.
        val constraintsBuilder = CalendarConstraints.Builder().apply {
            // The calendar's month range runs from the month of the initial date to the month of
            // the timeslot end, or of the initial date when that is later.
            setStart(initialDateMillis + timeZone.getOffset(initialDateMillis))
            setEnd(maxOf(initialDateMillis, endDateTimeMillis).let { it + timeZone.getOffset(it) })

            // The first validator allows days from the start of today in the zone onward, and the
            // second allows days not after the timeslot end; allOf requires both, so only days in
            // that window can be picked.
            val startDateTimeAtStartOfDay = DateTime.now(timeZone)
                    .withTimeAtStartOfDay().millis.let { it + timeZone.getOffset(it) }
            val tomorrowAtStartOfDayCalendarConstraint = DateValidatorPointForward.from(startDateTimeAtStartOfDay)
            val timeslotEndDateCalendarConstraint = DateValidatorPointBackward.before(
                endDateTimeMillis + timeZone.getOffset(endDateTimeMillis)
            )
            val compositeDateValidator = CompositeDateValidator.allOf(
                listOf(
                    tomorrowAtStartOfDayCalendarConstraint,
                    timeslotEndDateCalendarConstraint
                )
            )

            setValidator(compositeDateValidator)
        }

        val datePickerBuilder =  MaterialDatePicker.Builder.datePicker().apply {
            // The preselected day is the initial date, shifted by the same offset.
            setSelection(initialDateMillis + timeZone.getOffset(initialDateMillis))
            setCalendarConstraints(constraintsBuilder.build())
            setTheme(R.style.MaterialCalendarThemeNeutral)
        }
        val datePicker = datePickerBuilder.build()
        // Reading the selection in UTC undoes the offset added above, so the year, month and day
        // are the picked calendar day; the presenter gets only the date, and the time is set
        // separately through setTime.
        val onDateSelected: (Long) -> Unit = { selection ->
            // the picker's selection is the day's start in UTC
            val day = DateTime(selection, DateTimeZone.UTC)
            presenter.setDate(day.year, day.monthOfYear, day.dayOfMonth)
        }
        datePicker.addOnPositiveButtonClickListener { onDateSelected(it) }
        // Using datePicker.toString() as the tag gives each picker instance its own fragment tag.
        datePicker.show(childFragmentManager, datePicker.toString())
    }

    fun showTimePickerDialog(hour: Int, minute: Int, is24HourView: Boolean, incrementSize: Int) {
        // The chosen hour and minute go to the presenter, and incrementSize is passed through to
        // IntervalTimePickerDialog unchanged.
        val timePickerDialog = IntervalTimePickerDialog(requireContext(), { _, selectedHour, selectedMinute ->
            presenter.setTime(selectedHour, selectedMinute)
        }, hour, minute, is24HourView, incrementSize)

        timePickerDialog.show()
    }

    fun showNoInternetConnectionDialog() {
        val noInternetDialog = NoInternetDialog()
        // Shown through the activity's fragment manager rather than childFragmentManager.
        noInternetDialog.show(requireActivity().supportFragmentManager, "no_internet_dialog")
    }

    fun showDeleteAlertDialog() {
        val alertDialog = AlertDialog.Builder(requireContext())
            .setMessage(trHelper.translate("newmeeting_nav.delete_alert.message"))
            .setNegativeButton(trHelper.translate("general.dismiss"), null)
            .setPositiveButton(trHelper.translate("newmeeting_nav.delete_button")) { _, _ ->
                val action = (presenter.navDoc!! as MeetingNavDoc).actions.actionButton
                val params = HashMap<String, Any?>()
                params["id"] = presenter.meetingData!!.meetingId
                action.params = params

                // The script result is passed to handleDeleteResult.
                presenter.appScriptsExecutor.executeAppScript(action, scriptListener = { result ->
                    presenter.handleDeleteResult(result)
                })
            }
            .create()

        alertDialog.show()
    }

    override fun onReloadTriggered() {
        // Intentionally does nothing
    }

    /**
     * Puts the panel into its loading state: spinner, header, list and background are visible, the
     * custom location field and its label show only when custom locations are enabled, and the
     * timeslot label and error are hidden.
     */
    fun showLocationSuggestionsLoading(customLocationsEnabled: Boolean) {
        locationsProgressBar.visibility = View.VISIBLE
        locationsHeaderTv.visibility = View.VISIBLE
        locationTextInput.visibility = if (customLocationsEnabled) View.VISIBLE else View.GONE
        customLocationLabelTv.visibility = if (customLocationsEnabled) View.VISIBLE else View.GONE
        locationsContainerList.visibility = View.VISIBLE
        locationsBg.visibility = View.VISIBLE
        alternativeTimeslotsLabelTv.visibility = View.GONE
        noLocationsErrorTv.visibility = View.GONE
    }

    fun showLocationSuggestions(locations: List<LocationSuggestion>, hasShowMore: Boolean, allElementsShown: Boolean) {
        with(locationsContainerList) {
            // The list is rebuilt from scratch on every call, so repeated calls do not stack rows.
            removeAllViews()
            noLocationsErrorTv.visibility = View.GONE

            locations.map { it.createLocationRowView() }.forEach {
                addView(it)
            }

            showMoreLocationsTv.visibility = if (hasShowMore) View.VISIBLE else View.GONE
            showMoreChevron.visibility = if (hasShowMore) View.VISIBLE else View.GONE

            // The label and chevron follow the expanded state: collapsed shows "show more" with
            // the chevron at 180 degrees, and fully shown shows "show less" at 0 degrees.
            showMoreLocationsTv.text = if (!allElementsShown) {
                trHelper.translate("newmeeting_nav.show_more")
            } else {
                trHelper.translate("newmeeting_nav.show_less")
            }

            showMoreChevron.rotation = if (allElementsShown) 0F else 180F

            // Listeners are set again on each render; setOnClickListener replaces the previous
            // one, so a timeslot toggle set earlier is swapped for the location toggle here.
            showMoreLocationsTv.setOnClickListener {
                presenter.toggleLocationExpanded()
            }
            showMoreChevron.setOnClickListener {
                presenter.toggleLocationExpanded()
            }
        }

        locationsProgressBar.visibility = View.GONE
        // If any suggestion is selected, the custom location text is cleared, so a selected
        // suggestion and typed location text do not stay filled at the same time.
        val hasSelectedAllOptions = locations.any {
            it.isSelected
        }
        if (hasSelectedAllOptions) locationTextInput.editText?.text?.clear()
    }

    /**
     * Collapses the whole panel, including the custom location field and its label, and drops
     * every row.
     */
    fun hideLocationSuggestions() {
        locationsBg.visibility = View.GONE
        locationsHeaderTv.visibility = View.GONE
        locationsContainerList.removeAllViews()
        locationsContainerList.visibility = View.GONE
        alternativeTimeslotsLabelTv.visibility = View.GONE
        locationsProgressBar.visibility = View.GONE
        showMoreLocationsTv.visibility = View.GONE
        showMoreChevron.visibility = View.GONE
        noLocationsErrorTv.visibility = View.GONE
        locationTextInput.visibility = View.GONE
        customLocationLabelTv.visibility = View.GONE
    }

    /**
     * Shares locationsContainerList and the show-more controls with the location suggestions, but
     * fills the list with plain text rows and points the toggle at timeslot expansion.
     */
    fun showDifferentTimeSlotsSuggestions(timeslots: List<String>, hasShowMore: Boolean, allElementsShown: Boolean) {
        locationsContainerList.apply {
            removeAllViews()

            alternativeTimeslotsLabelTv.visibility = View.VISIBLE
            noLocationsErrorTv.visibility = View.GONE

            timeslots.map { createTimeslotRowView(timeslot = it) }.forEach {
                addView(it)
            }
        }
        locationsProgressBar.visibility = View.GONE

        showMoreLocationsTv.visibility = if (hasShowMore) View.VISIBLE else View.GONE
        showMoreChevron.visibility = if (hasShowMore) View.VISIBLE else View.GONE

        showMoreLocationsTv.text = if (!allElementsShown) {
            trHelper.translate("newmeeting_nav.show_more")
        } else {
            trHelper.translate("newmeeting_nav.show_less")
        }

        showMoreChevron.rotation = if (allElementsShown) 0F else 180F

        showMoreLocationsTv.setOnClickListener {
            presenter.toggleTimeSlotsExpanded()
        }
        showMoreChevron.setOnClickListener {
            presenter.toggleTimeSlotsExpanded()
        }
    }

    /**
     * Vertical padding is 8 dp at system density (16 px at 2.0) and text is 14 sp; a non-default
     * appearance sets the text color from contrast mode, and the Default appearance uses a fixed
     * color.
     */
    private fun createTimeslotRowView(timeslot: String): TextView {
        val textView = TextView(context).apply {
            setPadding(
                0,
                (Resources.getSystem().displayMetrics.density * 8f).toInt(),
                0,
                (Resources.getSystem().displayMetrics.density * 8f).toInt()
            )
            setTextColor(
                when (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    true -> contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1)
                    else -> Color.parseColor("#18191A")
                }
            )

            text = timeslot
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }

        return textView
    }

    /**
     * Written as an extension on LocationSuggestion so that title, capacity, description and
     * isSelected can be read directly; the row is inflated without attaching, and the caller adds
     * it to the list.
     */
    private fun LocationSuggestion.createLocationRowView(): ViewGroup {
        val inflater = LayoutInflater.from(context)
        val locationItem = inflater.inflate(
            R.layout.meeting_location_item,
            locationsContainerList,
            false
        ) as ViewGroup

        // Tapping anywhere on the row asks the presenter to select this suggestion.
        locationItem.setOnClickListener {
            presenter.selectLocation(this)
        }

        val locationCardView = locationItem.findViewById<MaterialCardView>(R.id.locationCardView)
        val locationNameTv = locationItem.findViewById<TextView>(R.id.locationNameTv)
        val capacityTv = locationItem.findViewById<TextView>(R.id.locationCapacityTv)
        val locationDetailsTv = locationItem.findViewById<TextView>(R.id.locationDetailsTv)

        // A selected card's stroke uses the navigation bar theme color, and unselected cards use a
        // fixed color.
        locationCardView.strokeColor = if (isSelected) {
            val helper = ThemeHelper.getInstance()
            helper.parseColor(
                helper.currentTheme().getDefault().path("navigation_bar").path("background_color")
                    .asText(), Color.WHITE
            )
        } else {
            Color.parseColor("#FFDDDDDD")
        }

        locationNameTv.text = this.title
        // With capacity 8 and the translation "people" this gives " · 8 people"; %1s and %2s are
        // minimum widths of 1 and 2, not argument positions, so short values such as a single
        // digit get padded with leading spaces.
        capacityTv.text = String.format(" · %1s %2s", this.capacity, trHelper.translate("newmeeting_nav.capacity"))
        locationDetailsTv.text = this.description

        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            locationCardView.setCardBackgroundColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Background3))
            locationNameTv.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1))
            capacityTv.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground2))
            locationDetailsTv.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground2))
        }

        return locationItem
    }


    /**
     * When no locations are set up at all, the error stays hidden and the background, header and
     * disclaimer are removed, leaving the location field on a transparent box; otherwise the error
     * text shows.
     */
    fun showNoLocationsAvailable(hasNoLocationsSetUp: Boolean) {
        showMoreLocationsTv.visibility = View.GONE
        showMoreChevron.visibility = View.GONE
        locationsProgressBar.visibility = View.GONE
        locationsContainerList.removeAllViews()
        noLocationsErrorTv.visibility = if (hasNoLocationsSetUp) View.GONE else View.VISIBLE
        if (hasNoLocationsSetUp) {
            listOf(locationsBg, locationsHeaderTv, customLocationLabelTv).forEach { it.visibility = View.GONE }
            locationTextInput.setBoxBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun showToastMessage(message: String?) {
        // Uses MainApplication.instance as the context rather than this fragment's context.
        Toast.makeText(MainApplication.instance, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Re-enabling makes the button tint return to the full color from the state list built in
     * onViewCreated.
     */
    fun enableCreateMeetingButton(buttonBackgroundColor: Int) {
        createButton.isEnabled = true
    }

    /**
     * The disabled state picks the alpha-50 tint from that same state list.
     */
    fun disableCreateMeetingButton() {
        createButton.isEnabled = false
    }

    fun showCreateButton() {
        createButton.visibility = View.VISIBLE
    }

    fun hideCreateButton() {
        createButton.visibility = View.GONE
    }

    fun showCreateProgressBar() {
        createProgressBar.visibility = View.VISIBLE
    }

    fun hideCreateProgressBar() {
        createProgressBar.visibility = View.GONE
    }

    fun showDeleteButton() {
        deleteMeeting.visibility = View.VISIBLE
    }

    fun hideDeleteButton() {
        deleteMeeting.visibility = View.GONE
    }

    /**
     * Opens the participants dropdown with whatever items the adapter currently holds.
     */
    fun showDropDown() {
        participantsAutoComplete.showDropDown()
    }

    fun showTitleText(titleText: String?) {
        titleTextInput.editText?.setText(titleText)
    }

    fun showLocationText(locationText: String?) {
        locationTextInput.editText?.setText(locationText)
    }

    fun showNotesText(notesText: String?) {
        notesTextInput.editText?.setText(notesText)
    }

    fun showInternalNotesText(internalNotesText: String?) {
        internalNotesTextInput.editText?.setText(internalNotesText)
    }

    fun showLoadingParticipantsProgressBar() {
        participantsSearchProgress.visibility = View.VISIBLE
    }

    fun hideLoadingParticipantsProgressBar() {
        participantsSearchProgress.visibility = View.GONE
    }

    /**
     * Each template is rendered against source, and the rendered text is parsed as JSON into
     * resolved, so it must be valid JSON: a string needs its quotes, while "30" parses to the
     * number 30.
     */
    data class DurationItem(
        var source: Map<String, Any?>,
        var templates: Map<String, Any?>,
        val resolved: MutableMap<String, Any?> = HashMap(),
    ) {
        init {
            val values = RenderValues(source)

            for (key in templates.keys) {
                val text = TemplateRenderer.render(templates[key] as String?, values)
                // Jackson's readValue throws if the rendered text is not valid JSON, and that
                // exception escapes the constructor.
                resolved[key] = ObjectMapperFactory.getObjectMapper().readValue(text, Any::class.java)
            }
        }

        /**
         * ArrayAdapter shows this text for each row: the resolved title when it is a String, and
         * an empty string otherwise.
         */
        override fun toString(): String {
            return resolved["title"] as? String ?: ""
        }
    }

    companion object {
        /**
         * The Joda pattern used by showDateAndTime, with short weekday, two-digit day, full month
         * name and 24-hour time.
         */
        const val DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE = "EEE dd MMMM HH:mm"
        const val DAYINWEEK_DAYINMONTH = "EEE dd MMMM"
        val SEARCH_DELAY_MILLIS: Long = TimeUnit.SECONDS.toMillis(1)
    }
}

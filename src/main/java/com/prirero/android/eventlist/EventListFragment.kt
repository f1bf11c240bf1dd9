/*
 * Shows the user's installed events and pending invitations in a searchable, filterable grid, with
 * the active event in a collapsible card above it. The view model drives the screen through four
 * live streams: row lists, the active event, typed navigation actions and errors, each observed in
 * subscribe. User actions go back to the view model or lead to the sync screen, either directly or
 * after a legal requirements check for invitations. Views exist only between onViewCreated and
 * onDestroyView, and toolbar menu items exist only after setToolbarMenu, so code touching binding
 * or the menu fields must run within those windows.
 */
package com.prirero.android.eventlist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.adapters.decoration.SpacingDecoration
import com.prirero.android.databinding.FragmentEventsBinding
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.view.EventListFilterLayout
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.modules.watermark.WatermarkViewModel
import java.util.ArrayList
import kotlin.jvm.JvmStatic
import o.AccountsDialog
import o.AppEnvironment
import o.AppServices
import o.ErrorEvent
import o.EventListAction
import app.EventListAdapter
import o.ImageLoader
import o.Logger
import o.ShortCodeParser
import util.addThrottledTextWatcher
import o.DeviceUtils
import util.makeGone
import util.makeVisible
import util.setVisibleOrGone
import common.ErrorNotifier
import common.EventListContent
import com.prirero.android.legalrequirements.LoadLegalRequirementsCallback
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class EventListFragment : CoreFragment(R.layout.fragment_events), RemoveInstalledEventDialog.Listener {

    /**
     * Assigned in initAdapter during onViewCreated; the row listener, search and filter callbacks
     * all assume it is set.
     */
    lateinit var adapter: EventListAdapter
    /**
     * Non-null only between onViewCreated and onDestroyView; the binding getter throws outside
     * that window.
     */
    private var _binding: FragmentEventsBinding? = null

    /**
     * Empty unless init finds a stored link; an empty value hides the legal toolbar button and is
     * what openPolicyLink receives.
     */
    private var eventListLegalDocumentUrl: String = ""
    /**
     * The three menu items are looked up in setToolbarMenu; animateSearch and updateLayout use
     * them and throw if the menu has not been built.
     */
    lateinit var accountsButton: MenuItem
    lateinit var legalButton: MenuItem
    lateinit var searchButton: MenuItem
    lateinit var backButton: Drawable
    /**
     * Read from arguments in onCreate and used to enable the action bar's home-as-up display.
     */
    private var showBackIcon: Boolean = false

    /**
     * Resting y of the search bar, captured once in initViews; animateSearch slides the bar back
     * to this value when showing it.
     */
    private var searchLayoutShownY: Float = 0f
    private lateinit var searchTextWatcher: TextWatcher
    private var watermark: View? = null

    override fun getViewName(): String = "event-list"

    /**
     * The factory receives this fragment's arguments, so the view model is built from the same
     * bundle that buildArguments produces.
     */
    private val viewModel: EventListViewModel by viewModels {
        EventListViewModel.Factory(this, arguments)
    }

    companion object {
        const val SEARCH_DEBOUNCE = 250
        const val SEARCH_ANIMATION_DURATION = 400
        const val HIDE_INNER_EVENTS = "hide_inner_events"
        const val NEW_ACCOUNT = "new_account"
        const val SHOW_BACK_ICON = "EventListFragment#showBackIcon"
        const val FROM_ACTIVATION = "EventListFragment#fromActivation"

        /**
         * JvmOverloads generates Java overloads for the default values, so Java callers can omit
         * either flag.
         */
        @JvmStatic
        @JvmOverloads
        fun navDirection(showBackIcon: Boolean = true, fromActivation: Boolean = false): NavDirections =
            object : NavDirections {
                override val actionId: Int = R.id.to_fragment_event_list
                override val arguments: Bundle = buildArguments(showBackIcon, fromActivation)
            }

        /**
         * Besides the two flags, the bundle always carries fullscreen true and with_toolbar false.
         */
        fun buildArguments(showBackIcon: Boolean, fromActivation: Boolean): Bundle {
            return bundleOf(
                "fullscreen" to true,
                "with_toolbar" to false,
                SHOW_BACK_ICON to showBackIcon,
                FROM_ACTIVATION to fromActivation
            )
        }
    }

    val binding: FragmentEventsBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to true both when there are no arguments and when the key is absent.
        showBackIcon = arguments?.getBoolean(SHOW_BACK_ICON, true) ?: true
        // Must run before the menu is built, because setToolbarMenu sets the legal button's
        // visibility from the URL loaded here.
        init()
        setHasOptionsMenu(true)
    }

    fun init() {
        // Only a non-empty stored link replaces the empty default, so a null or empty value leaves
        // the legal button hidden.
        val storedEventListLegalDocumentLink = AppServices.legalRequirementsManager.storedEventListLegalDocumentLink
        if (!storedEventListLegalDocumentLink.isNullOrEmpty()) {
            eventListLegalDocumentUrl = storedEventListLegalDocumentLink
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding comes first; every following init step reads views through it.
        _binding = FragmentEventsBinding.bind(view)
        // The watermark view belongs to the activity, not this layout, so it may be null; hide and
        // show use safe calls.
        watermark = requireActivity().findViewById(R.id.watermark)
        initViews()
        initAdapter()
        initListeners()
        // The description is set only when an event is held, and is null when fromEvent cannot
        // build a row for it.
        if (AppServices.eventHolder().hasEvent) {
            binding.currentEventImage.contentDescription = EventListAdapter.fromEvent(AppServices.eventHolder().event)?.title
        }
        // Subscribing last ensures the adapter exists before the first row list arrives.
        subscribe()
    }

    private fun initViews() {
        initToolbar()

        val trHelper = AppServices.trHelper()

        searchLayoutShownY = binding.searchLayout.y

        // Keeps the search field inline: no extract UI, no fullscreen editor, and a Done action on
        // the keyboard.
        binding.searchText.imeOptions = binding.searchText.imeOptions or
            EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_DONE
        binding.searchText.hint = trHelper.translate("eventslist.search.placeholder")

        updateCurrentEventWidth()

        // Pull-to-refresh is disabled; the refresh view serves only as a progress indicator
        // through isRefreshing.
        binding.eventListRefresh.isEnabled = false

        applyFabThemeColor()

        binding.noEventsLabel.text = trHelper.localize("eventslist.search.noevents.title")
        binding.currentEventLabel.text = trHelper.localize("eventslist.sections.current_event")
        binding.noInstanceError.text =  trHelper.localize("eventslist.invitations.no_invite")

    }

    private fun initToolbar() {
        // Tinted with gray_dark; the same drawable is hidden and restored by animateSearch.
        backButton = ResourcesCompat.getDrawable(resources, R.drawable.arrow_left, null)!!
        backButton.setTint(
            ContextCompat.getColor(
                requireContext(),
                R.color.gray_dark
            )
        )
        binding.eventsToolbar.apply {
            navigationIcon = backButton
            navigationContentDescription = "Back"
        }
        (activity as? PrireRoActivity)?.setSupportActionBar(binding.eventsToolbar)
        (activity as? PrireRoActivity)?.supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(showBackIcon)
        }
        // The click listener is attached only when hasNavIcon is true, and routes to the same view
        // model handler as the system back button.
        if (hasNavIcon) {
            binding.eventsToolbar.setNavigationOnClickListener {
                viewModel.handleOnBackPressed(this@EventListFragment)
            }
        }
    }

    private fun subscribe() {
        // Progress shows until the first row list or error arrives; both observers turn it off.
        showRefreshingProgress()
        viewModel.eventsRowList.observe(viewLifecycleOwner) { state ->
            if (state?.eventRows.isNullOrEmpty()) {
                binding.noEventsLabel.makeVisible()
            }
            hideRefreshingProgress()
            // A null state navigates to the landing screen and pops the whole nav_graph
            // inclusively, so this screen does not stay on the back stack.
            state?.let(::refreshEventList) ?: NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_landing, null, NavOptions.Builder()
                    .setPopUpTo(R.id.nav_graph, true, false)
                    .build())
        }
        viewModel.activeEvent.observe(viewLifecycleOwner) { current ->
            showCurrentEvent(current)
        }


        // The payload type depends on the action: POP_FRAGMENT and SWITCH_EVENT carry a
        // PrireRoEvent, UPDATE_LAYOUT a Boolean, and INSTALL_INVITATION an activation code String.
        // Any other payload throws ClassCastException. A null action falls through to the empty
        // else branch.
        viewModel.navigationEvents.observe(viewLifecycleOwner) {
            when (it?.type) {
                EventListActionType.POP_FRAGMENT -> popFragmentEventually(it?.arg as PrireRoEvent)
                EventListActionType.SWITCH_EVENT -> switchEvent(it?.arg as PrireRoEvent)
                EventListActionType.CLEAR_TOOLBAR_NAVIGATION -> clearToolbarNavigationIcon()
                EventListActionType.UPDATE_LAYOUT -> updateLayout(it?.arg as Boolean)
                EventListActionType.HIDE_WATERMARK -> hideWatermark()
                EventListActionType.SHOW_WATERMARK -> showWatermark()
                EventListActionType.INSTALL_INVITATION -> installInvitationOrShowLegalRequirements(it?.arg as String)
                else -> { }
            }
        }
        // Errors also stop the progress indicator, so a failed load does not leave the spinner
        // running.
        viewModel.errorEvents.observe(viewLifecycleOwner) { error ->
            hideRefreshingProgress()
            error?.let(::showErrorDialog)
        }
    }

    private fun applyFabThemeColor() {
        // Both FAB colors come from the theme's activationScreens node: button.background_color
        // for the fill and button.title.font_color for the icon.
        val payload = themeHelper.currentTheme().activationScreens

        val buttonBackgroundColor = payload.path("button").path("background_color").asText()
        // app_primary_color is passed as the fallback for the fill, white for the icon.
        val fabBackgroundColor = themeHelper.parseColor(
            buttonBackgroundColor, ContextCompat.getColor(requireContext(), R.color.app_primary_color)
        )

        binding.eventListAdd.backgroundTintList = ColorStateList.valueOf(
            fabBackgroundColor
        )

        val buttonIconColor = payload.path("button").path("title").path("font_color").asText()
        val fabIconColor = themeHelper.parseColor(
            buttonIconColor, ContextCompat.getColor(requireContext(), android.R.color.white)
        )

        ImageViewCompat.setImageTintList(
            binding.eventListAdd,
            ColorStateList.valueOf(fabIconColor)
        )
    }

    private fun updateCurrentEventWidth() {
        AppEnvironment.shared.current()
    }

    // Sizes the current event card to 70% of the width of its container.
    private fun resizeCurrentEventCard() {
        val layoutParams = binding.currentEventCard.layoutParams
        layoutParams.width = (binding.llCurrentEvent.width * 0.7f).toInt()
        binding.currentEventCard.layoutParams = layoutParams
    }

    private fun initListeners() {
        // Tapping the card reselects the held event, and only if one exists.
        binding.currentEventCard.setOnClickListener {
            if (AppServices.eventHolder().hasEvent) {
                viewModel.selectEvent(AppServices.eventHolder().event)
            }
        }

        // Returning true consumes the long press so no click follows it.
        binding.currentEventCard.setOnLongClickListener {
            RemoveInstalledEventDialog(
                viewModel, AppServices.eventHolder().event
            ).show(childFragmentManager, "remove_installed_event_dialog")
            true
        }

        binding.filterControls.setListener(object : EventListFilterLayout.FilterListener {
            override fun onFilterChanged(type: EventListFilterLayout.FilterType) {
                adapter.setFilter(type)
            }
        })

        binding.eventListAdd.setOnClickListener {
            NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_landing, null, null)
        }

        // Query changes are throttled to SEARCH_DEBOUNCE ms; the watcher is kept so onDestroyView
        // can remove it.
        searchTextWatcher = binding.searchText
            .addThrottledTextWatcher(SEARCH_DEBOUNCE.toLong()) { query ->
                if (isActive) {
                    search(query.orEmpty())
                }
            }

        binding.searchBack.setOnClickListener {
            DeviceUtils.hideKeyboard(context, it)
            // With search open, back closes it, restores the current event card and clears the
            // text, which resets the query through the watcher; otherwise it leaves the screen.
            if (binding.searchLayout.visibility == View.VISIBLE) {
                animateSearch(show = false)
                showCurrentEvent()
                binding.searchText.setText(null)
            } else {
                NavHostFragment.findNavController(this@EventListFragment).popBackStack()
            }
        }

        binding.searchClose.setOnClickListener {
            // Close works in two steps: with text present it only clears the text, and a second
            // tap on an empty field hides the bar and the keyboard.
            if (TextUtils.isEmpty(binding.searchText.text.toString())) {
                animateSearch(show = false)
                showCurrentEvent()
                DeviceUtils.hideKeyboard(context, binding.searchText)
            } else {
                binding.searchText.setText(null)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // does not outlive it.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressed()
            }
        })
    }

    private fun backPressed() {
        viewModel.handleOnBackPressed(this@EventListFragment)
    }

    fun switchEvent(event: PrireRoEvent) {
        // A missing activation code becomes an empty string; the sync screen becomes the only
        // entry on the back stack because the whole nav_graph is popped.
        val directions = SyncFragment.syncFragmentDirections(event.actCode.orEmpty(), event.eid, event.pid, null, null)
        NavHostFragment.findNavController(this).navigate(directions, NavOptions.Builder()
            .setPopUpTo(R.id.nav_graph, true, false)
            .build())
    }

    override fun onResume() {
        super.onResume()

        // The watermark is hidden through the action stream rather than directly, so it goes
        // through the same observer as other actions.
        viewModel.navigationEvents.send(EventListAction(EventListActionType.HIDE_WATERMARK, null))
        // Any picture-in-picture activity of every listed kind is dismissed when this screen
        // resumes.
        AppServices.pictureInPictureManager().dismissActivities(PictureInPictureActivities.values())
    }

    fun showLegalDocumentButtonIfNeeded(eventListLegalUrl: String) {
        legalButton.isVisible = eventListLegalUrl.isNotEmpty()
    }

    override fun onPause() {
        super.onPause()

        val eventListViewModel = viewModel
        // The watermark comes back on pause only when an event is held and its watermark state is
        // VISIBLE.
        if (AppServices.eventHolder().hasEvent
            && WatermarkViewModel(EventListViewModel.currentEvent()).getWatermarkState() == WatermarkViewModel.WatermarkState.VISIBLE) {
            eventListViewModel.navigationEvents.send(EventListAction(EventListActionType.SHOW_WATERMARK, null))
        }
    }

    private fun popFragmentEventually(event: PrireRoEvent) {
        // Does nothing when the fragment is detached.
        activity?.let {
            val navController = NavHostFragment.findNavController(this@EventListFragment)

            // If the back stack is empty or popping fails, the event is selected instead with the
            // extra flag set to true; a successful pop just hides the keyboard.
            if (navController.currentBackStack.value.isEmpty() || !navController.popBackStack()) {
                viewModel.selectEvent(event, true)
            } else {
                (it as? PrireRoActivity)?.hideKeyboard()
            }
        }
    }

    private fun initAdapter() {
        adapter = EventListAdapter(object : EventListAdapter.RowListener {
            override fun onRowClicked(view: View, info: EventRowInfo) {
                DeviceUtils.hideKeyboard(view.context, view)
                // Invitation rows go through the legal requirements check, event rows select their
                // event, and any other type is only logged.
                when (info.type) {
                    EventRowInfo.Type.INVITATION -> installInvitationOrShowLegalRequirements(info.invitation.actcode)
                    EventRowInfo.Type.EVENT -> viewModel.selectEvent(info.event!!)
                    else -> {
                        Logger.log(info.toString())
                    }
                }
            }

            override fun onRowLongClicked(view: View, info: EventRowInfo) {
                // Only event rows can be removed; long presses on other row types are ignored.
                if (info.type == EventRowInfo.Type.EVENT) {
                    RemoveInstalledEventDialog(viewModel, info.event!!)
                        .show(childFragmentManager, "remove_installed_event_dialog")
                }
            }

            // After each data change the list jumps to the top, decorations are recomputed and the
            // empty label follows the adapter's item count.
            override fun onDataChanged() {
                (binding.recyclerView.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)

                invalidateAdapterDecorations()

                binding.recyclerView.adapter?.let { showOrHideNoEventsLabel(it.itemCount == 0) }
            }
        })
        setLayoutManager()

        // 16 dp converted with the system density, for example density 2.0 gives 32 px, used for
        // both spacing values.
        val gap: Int = (16 * Resources.getSystem().displayMetrics.density).toInt()
        binding.recyclerView.addItemDecoration(SpacingDecoration(gap, gap, true))
        binding.recyclerView.adapter = adapter
    }

    private fun showOrHideNoEventsLabel(show: Boolean) {
        binding.noEventsLabel.setVisibleOrGone(show)
    }

    /**
     * Rows are relabelled before reaching the adapter, so the adapter and its TESTING filter see
     * the changed status.
     */
    private fun refreshEventList(eventsData: EventListContent) {
        val events: List<EventRowInfo> = eventsData.eventRows

        showTestingFilterEventually(changeStatusToTestingForAllNonProductionEvents(events))

        adapter.setRows(events, eventsData.categories)
    }

    /**
     * Sets every non-PRODUCTION row to TESTING in place and returns how many were changed; for
     * rows with statuses PRODUCTION, TESTING and one other non-production value the result is 2.
     */
    private fun changeStatusToTestingForAllNonProductionEvents(eventRowInfos: List<EventRowInfo>)
            = eventRowInfos.filter { it.stageStatus != EventRowInfo.StageStatus.PRODUCTION }
        .map { it.stageStatus = EventRowInfo.StageStatus.TESTING }
        .size

    /**
     * The TESTING filter control, found by its tag, is shown only when at least one row was
     * relabelled; if no such view exists nothing happens.
     */
    private fun showTestingFilterEventually(numOfTestingEvents: Int) {
        if (numOfTestingEvents > 0) binding.filterControls.findViewWithTag<View?>(EventListFilterLayout.FilterType.TESTING)?.visibility = View.VISIBLE
        else binding.filterControls.findViewWithTag<View?>(EventListFilterLayout.FilterType.TESTING)?.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Items are inflated into the toolbar's own menu, not through the passed inflater, because
        // the toolbar is the support action bar.
        setToolbarMenu()
    }

    private fun setToolbarMenu() {
        binding.eventsToolbar.title = trHelper.translate("section_title.other_events")
        binding.eventsToolbar.inflateMenu(R.menu.add_event_menu)

        accountsButton = binding.eventsToolbar.menu.findItem(R.id.menu_accounts)
        // Each handler returns true to mark the click consumed.
        accountsButton.setOnMenuItemClickListener { AccountsDialog(viewModel, requireContext()).show(); true }

        searchButton = binding.eventsToolbar.menu.findItem(R.id.search)
        searchButton.setOnMenuItemClickListener {
            animateSearch(show = true)
            binding.searchText.requestFocus()
            DeviceUtils.showKeyboard(context, binding.searchText)
            true
        }

        legalButton = binding.eventsToolbar.menu.findItem(R.id.legal_document)
        legalButton.setOnMenuItemClickListener {
            openPolicyLink(eventListLegalDocumentUrl)
            true
        }

        // The accounts button is shown only while the observed list is non-empty; the list is
        // asserted non-null.
        viewModel.accounts.observe(viewLifecycleOwner) { accounts ->
            accountsButton.isVisible = !accounts!!.isEmpty()
        }

        showLegalDocumentButtonIfNeeded(eventListLegalDocumentUrl)
    }

    fun openPolicyLink(legalDocumentUrl: String) {
        // The checkbox listener is a no-op, so only the link opening is used.
        PrireRoPolicyCreator(requireActivity(), object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
            override fun onPolicyCheckBoxClicked() {
            }
        })
            .openPolicyLink(LegalRequirement().apply {
                id = ""
                linkLabel = ""
                link = legalDocumentUrl
            })
    }


    fun setLayoutManager() {
        AppEnvironment.shared.current()

        // The grid has a single span, so each item takes the full width whatever span size is
        // returned.
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 1).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                private val defaultSize = 1
                override fun getSpanSize(position: Int) = if (adapter.getItemViewType(position) == 2) 1 else defaultSize
            }
        }
    }

    fun search(query: String) {
        // Scrolls to the top after filtering so results start at the first row.
        adapter.setSearchQuery(query)
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    fun installInvitationOrShowLegalRequirements(activationCode: String) {
        // The short code and the current brand pid select which legal requirements apply to the
        // invitation.
        val shortCode = ShortCodeParser.parse(activationCode)
        val brandPid: String = AppEnvironment.brandPid(
            AppEnvironment.shared.current())

        AppServices.legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(
            brandPid,
            shortCode,
            object : LoadLegalRequirementsCallback {
                // Requirements found mean the user must accept them in the policy dialog, which
                // installs the invitation from its callback.
                override fun onDownloadSuccess(legalRequirements: List<LegalRequirement>) {
                    showPolicyDialog(activationCode, ArrayList(legalRequirements))
                }

                override fun onDownloadFailed(e: Throwable) {
                    Logger.error(e.toString())
                    // On failure the error is logged and a generic dialog with code 1721 and the
                    // operation_failed message is shown; nothing is installed.
                    ErrorNotifier.showErrorDialog(childFragmentManager, 1721, "general.operation_failed")
                }

                // With no requirements the invitation is installed directly.
                override fun onDownloadMissing() {
                    installInvitation(activationCode)
                }
            },
            "EventListFragment"
        )
    }

    fun invalidateAdapterDecorations() {
        binding.recyclerView.invalidateItemDecorations()
    }

    private fun showPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>) {
        // Requirements travel as a Serializable under legal_requirements, which is why callers
        // pass an ArrayList.
        EventPolicyDialog.newInstance { installInvitation(activationCode) }.apply {
            arguments = Bundle().apply {
                putSerializable("legal_requirements", legalRequirements)
            }
        }.show(childFragmentManager, "event_policy_dialog")
    }

    fun installInvitation(activationCode: String) {
        // Marks the sync as an invitation opened from the event list.
        val params = SyncParams
            .isAnInvitation(true)
            .openedFromEventList(true)

        val directions = SyncFragment.syncFragmentDirections(activationCode, null, null, params, null)

        // Navigates by action id and arguments with no NavOptions, so unlike switchEvent this
        // screen stays on the back stack.
        NavHostFragment.findNavController(this).navigate(directions.actionId, directions.arguments, null)
    }

    override fun onRemoveEventCancel() {}

    override fun onRemoveEventConfirm(event: PrireRoEvent) {
        // Removal is handed to the view model; the row is removed from the adapter through
        // removeEventRow.
        viewModel.removeEventClicked(event)
    }

    fun removeEventRow(eventToRemove: PrireRoEvent) {
        // The event is turned into a row with fromEvent before removal, matching how rows are
        // built for display.
        adapter.removeRow(EventListAdapter.fromEvent(eventToRemove))
    }

    fun clearToolbarNavigationIcon() {
        binding.eventsToolbar.navigationIcon = null
    }

    /**
     * The default reads the view model's current active event, which lets search close restore the
     * card without an argument.
     */
    private fun showCurrentEvent(event: PrireRoEvent? = viewModel.activeEvent.value) {
        // A null event or one that fromEvent cannot turn into a row hides the card and collapses
        // the app bar.
        if (event == null) {
            hideCurrentEvent()
            return
        }

        val info = EventListAdapter.fromEvent(event)
        if (info == null) {
            hideCurrentEvent()
            return
        }

        binding.llCurrentEvent.makeVisible()

        // Icon URL is nodeUrl + /api/v1/ + eid/<eid>/event-icon; for nodeUrl N and eid 42 it is
        // N/api/v1/eid/42/event-icon.
        val nodeUrlBase: String = info.event!!.nodeUrl + "/api/v1/"
        val path: String = "eid/" + info.event!!.eid + "/event-icon"
        ImageLoader.loadEventImage(nodeUrlBase + path, binding.currentEventImage)

        binding.currentEventTitle.text = info.title

        var formatter: DateTimeFormatter = DateTimeFormat.shortDate()
        // Dates are shown as start - end in short date format only when both are known; otherwise
        // the text is empty.
        val desc = if (info.startDate != PrireRoEvent.UNKNOWN_DATE_TIME &&
            info.endDate != PrireRoEvent.UNKNOWN_DATE_TIME) {
            // With a time zone both dates are printed in that zone; without one the formatter's
            // default zone is used.
            if (info.timeZone != null) {
                formatter = formatter.withZone(info.timeZone)
            }
            formatter.print(info.startDate) + " - " + formatter.print(info.endDate)
        } else {
            ""
        }
        binding.currentEventDates.text = desc

        // The city comes from the venue map in the event description; a missing description or
        // venue, or a wrong type, throws and is logged, leaving empty text, while a missing city
        // key yields null.
        val location = try {
            val venue = info.event!!.eventDescription!!["venue"] as LinkedHashMap<*, *>?
            venue!!["city"] as String?
        } catch (e: Exception) {
            Logger.error("Couldn't get venue location")
            ""
        }
        binding.currentEventLocation.text = location

        // Expanding with animation ensures the card is visible after it is filled.
        binding.appBarLayout.setExpanded(true, true)
    }

    private fun hideCurrentEvent() {
        binding.llCurrentEvent.makeGone()
        binding.appBarLayout.setExpanded(false, true)
    }

    /**
     * An empty list hides the card, grid and search and shows the no-invitation message; a
     * non-empty list shows the grid and search but leaves the card as it was.
     */
    private fun updateLayout(isListEmpty: Boolean) {
        if (isListEmpty) {
            hideCurrentEvent()
            binding.recyclerView.makeGone()
            binding.noInstanceError.makeVisible()
            searchButton.isVisible = false
        } else {
            binding.recyclerView.makeVisible()
            binding.noInstanceError.makeGone()
            searchButton.isVisible = true
        }
    }

    /**
     * Animate search field appearing/disappearing.
     * @param show: true - show search field. false - hide search field.
     */
    private fun animateSearch(show: Boolean) {
        // Alpha starts at 0 for showing and 1 for hiding; the animation runs to the opposite
        // value.
        binding.searchLayout.alpha = if (show) 0f else 1f
        if (show) {
            // Showing starts the bar one height above the top, so it slides down to
            // searchLayoutShownY.
            binding.searchLayout.y = (0 - binding.searchLayout.height).toFloat()
            binding.searchLayout.makeVisible()
        } else {
            searchButton.isVisible = true
            accountsButton.isVisible = true
        }
        // While searching, the toolbar items are hidden; on hide, accounts returns only if
        // accounts exist and the legal button only if a URL exists.
        backButton.setVisible(!show, false)
        val visible = !show
        searchButton.isVisible = visible
        accountsButton.isVisible = visible && viewModel.accounts.value?.isEmpty() == false
        legalButton.isVisible = visible && eventListLegalDocumentUrl.isNotEmpty()

        // Hiding slides the bar back above the top edge.
        val destY = if (show) searchLayoutShownY else (0 - binding.searchLayout.height).toFloat()

        binding.searchLayout
            .animate()
            .alpha(if (show) 1f else 0f)
            .y(destY)
            .setDuration(SEARCH_ANIMATION_DURATION.toLong())
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)

                    // After the hide animation the bar is removed from layout; after the show
                    // animation all toolbar items are hidden again, overriding any changes made
                    // during the animation.
                    if (!show) {
                        binding.searchLayout.makeGone()
                    } else {
                        backButton.setVisible(false, false)
                        searchButton.isVisible = false
                        accountsButton.isVisible = false
                        legalButton.isVisible = false
                    }
                }
            })
    }

    private fun showRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = true
    }

    private fun hideRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = false
    }

    private fun showErrorDialog(error: ErrorEvent) {
        ErrorNotifier.showErrorDialog(childFragmentManager, error.code, error.messageKey)
    }

    private fun hideWatermark() {
        watermark?.makeGone()
    }

    private fun showWatermark() {
        watermark?.makeVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? PrireRoActivity)?.hideKeyboard()
        // Listeners and the stored text watcher are detached before the binding is released, so no
        // callback reaches the views afterwards.
        binding.apply {
            currentEventCard.setOnClickListener(null)
            currentEventCard.setOnLongClickListener(null)
            filterControls.setListener(null)
            eventListAdd.setOnClickListener(null)
            searchBack.setOnClickListener(null)
            searchClose.setOnClickListener(null)
            searchText.removeTextChangedListener(searchTextWatcher)
            eventsToolbar.setNavigationOnClickListener(null)
        }
        // After this, binding throws until the next onViewCreated.
        _binding = null
    }
}

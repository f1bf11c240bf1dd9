/*
 * Shows one agenda day as a paged, scrollable list inside a parent fragment that supplies the
 * first page, day info and empty-state data through AgendaProvider. onViewCreated restores the day
 * index and offline flag, builds the paging adapter once per fragment instance, themes the views,
 * registers the broadcast receiver and then calls subscribe. subscribe pushes the view model's
 * paging flow into the adapter and uses the adapter's load states to drive the progress bar, the
 * empty state and a one-time scroll to the current or next session. Session content updates and
 * the query, rows and slot broadcasts all lead to pagingAdapter.refresh().
 */
package com.prirero.android.fragments.agenda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.FragmentAgendaListBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import common.BitmapUtils
import app.ApplicationContextHolder
import common.LoadingStateAdapter
import common.ServiceLocator
import o.ImageLoader
import util.makeGone
import util.makeVisible
import common.Logger.reportException
import util.setVisibleOrGone
import org.joda.time.LocalDate

class AgendaDayFragment : CoreFragment(R.layout.fragment_agenda_list) {

    private var _binding: FragmentAgendaListBinding? = null

    /**
     * The factory reads firstPage and isInOfflineMode, so the lazy viewModel must not be touched
     * before onViewCreated assigns them; subscribe is the first access, and an earlier one would
     * throw on the uninitialized lateinit firstPage.
     */
    private val viewModel: AgendaDayViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = {
            AgendaDayViewModel.Factory(
                requireParentFragment() as AgendaProvider,
                firstPage,
                isInOfflineMode
            )
        }
    )

    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper
    lateinit var pagingAdapter: AgendaDayRecyclerAdapter
        private set
    private lateinit var concatAdapter: ConcatAdapter
    /**
     * Valid only between onViewCreated and onDestroyView; any access outside that window throws on
     * the null _binding.
     */
    private val binding: FragmentAgendaListBinding get() = _binding!!

    /**
     * Stays -1 until onViewCreated reads the real index from saved state or arguments.
     */
    private var agendaDayIndex: Int = -1
    private lateinit var firstPage: Map<String, Any>
    private var isInOfflineMode: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state takes priority over arguments; arguments!! relies on the fragment having
        // been built with an arguments bundle, as newInstance does.
        isInOfflineMode = savedInstanceState?.getBoolean(IS_IN_OFFLINE_MODE) ?: arguments!!.getBoolean(IS_IN_OFFLINE_MODE)
        agendaDayIndex = savedInstanceState?.getInt(KEY_AGENDA_DAY_INDEX) ?: arguments!!.getInt(KEY_AGENDA_DAY_INDEX)
        firstPage =
            (parentFragment!! as AgendaProvider).getFirstPage(agendaDayIndex)
        _binding = FragmentAgendaListBinding.bind(view)

        // The fragment outlives its view, so the adapter and its paged data are kept across view
        // recreation instead of being rebuilt; dayInfo falls back to an empty string when the
        // parent is not an AgendaProvider.
        if (!::pagingAdapter.isInitialized) {
            val isOffMode = isInOfflineMode
            val providerFrag: AgendaProvider? = (parentFragment as? AgendaProvider?)
            val dayInfo = providerFrag?.getSimpleDayInfo(agendaDayIndex) ?: ""
            pagingAdapter = AgendaDayRecyclerAdapter(isOffMode, dayInfo)
            concatAdapter = pagingAdapter.withLoadStateFooter(
                LoadingStateAdapter()
            )
        }
        binding.recyclerView.adapter = concatAdapter

        themeViews()

        // The same receiver is registered once per action, and onReceive dispatches on
        // intent.action.
        ServiceLocator.broadcastManager().registerReceiver(updateReceiver, IntentFilter("queryUpdated"))
        ServiceLocator.broadcastManager().registerReceiver(updateReceiver, IntentFilter("rowsUpdated"))
        ServiceLocator.broadcastManager().registerReceiver(updateReceiver, IntentFilter("slotUpdated"))

        subscribe()
    }

    private fun subscribe() {
        binding.progressBar.makeVisible()

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a submitData still in progress when a newer PagingData
            // arrives.
            viewModel.flow.collectLatest {
                pagingAdapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            pagingAdapter.loadStateFlow.collectLatest { loadStates ->

                binding.progressBar
                    .setVisibleOrGone(loadStates.refresh is LoadState.Loading)

                // Scroll to the session nearest to the current time exactly one time
                if (loadStates.refresh is LoadState.NotLoading && !listScrolled.getAndSet(true)) {
                    // getAndSet(true) lets only the first NotLoading refresh perform the scroll,
                    // even if later refreshes also finish.
                    val id = findCurrentOrNextSessionId(pagingAdapter)
                    // The fold keeps the highest index whose id matches, e.g. ids [a, b, a] with
                    // id a gives 2; when nothing matches (id is "") idx stays 0, so the list
                    // scrolls to the top.
                    val idx = pagingAdapter.snapshot().items.withIndex()
                        .fold(0) { acc, value ->
                            if (value.value.id == id) max(
                                acc,
                                value.index
                            ) else acc
                        }
                    context?.let {
                        binding.recyclerView.scrollToPosition(idx)
                        // Moves back up by 16dp at system density so the target row is not flush
                        // with the top edge.
                        binding.recyclerView.scrollBy(
                            0,
                            -(16f * Resources.getSystem().displayMetrics.density).toInt()
                        )
                    }
                }

                // Only a refresh error shows the empty state; Loading and NotLoading both restore
                // the list.
                if (loadStates.refresh is LoadState.Error) showNoData() else hideNoData()
            }
        }

        // Any update map with a non-null SESSIONS_UPDATE entry reloads the list, independent of
        // the broadcast receiver.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            ServiceLocator.contentUpdateManager.contentUpdatesFlow
                .mapNotNull { it.updates["SESSIONS_UPDATE"] }
                .onEach {
                    pagingAdapter.refresh()
                }
                .launchIn(this)
        }
    }

    /**
     * Timestamps are compared in seconds. Among items with both timestamps, the list is reversed,
     * so the last item in list order whose start..end contains now wins; e.g. now = 1000 with x
     * (900–1100) then y (950–1050) returns y. Otherwise it returns the first item that starts
     * later on a date with the same day of year as today, and "" when none qualifies.
     */
    fun findCurrentOrNextSessionId(adapter: AgendaDayRecyclerAdapter): String {
        val items = adapter.snapshot().items
        val now = System.currentTimeMillis() / 1000L
        val currentSession =
            items.filter { it.startTimestamp != null && it.endTimestamp != null }
                .reversed()
                .firstOrNull { now <= it.endTimestamp!! && it.startTimestamp!! <= now }
        if (currentSession != null) return currentSession.id

        // LocalDate built from epoch millis uses the default time zone, so "today" follows the
        // device zone.
        val today = LocalDate(now * 1000L)
        return items.filter { it.startTimestamp != null && it.endTimestamp != null }
            .withIndex()
            .firstOrNull {
                LocalDate(it.value.startTimestamp!! * 1000L).dayOfYear == today.dayOfYear && it.value.startTimestamp!! > now
            }?.let {
                return it.value.id
            }
            ?: ""
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? AgendaNavFragment?)?.let {
            // 80dp of bottom padding keeps the last rows clear of the visible filter chip; 8dp is
            // used otherwise.
            val hasChipOverlay = if (it.isFilterChipVisible()) 80 else 8
            binding.recyclerView.setPadding(
                0,
                0,
                0,
                (hasChipOverlay * Resources.getSystem().displayMetrics.density).toInt()
            )
        }
    }

    private fun themeViews() {
        // The same directives theme both the list background and the progress bar.
        val themeDirectives = getNavThemeDirectives()
        binding.noDataDescription.setTypeface(
            Typeface.DEFAULT,
            Typeface.BOLD
        )

        Themer.themeView(
            "list",
            binding.recyclerView,
            themeDirectives,
            ContrastModeColor.Background3
        )
        Themer.themeProgressBar(
            "navigation_bar",
            binding.progressBar,
            themeDirectives
        )
    }

    /**
     * Does nothing if the parent is not an AgendaProvider, while getEmptyStateData() is required
     * to be non-null.
     */
    fun showNoData() {
        (parentFragment as AgendaProvider?)?.let { parent ->
            val emptyStateData = parent.getEmptyStateData()!!

            if (emptyStateData.getIcon() != null) {
                // Icons containing "://" or starting with '/' are used as given; others are
                // appended to the event's nodeUrl, e.g. "img/empty.png" becomes nodeUrl +
                // "/img/empty.png". An empty icon string makes [0] throw, which is reported and
                // returns early, leaving the label and list visibility unchanged.
                val iconPath = try {
                    if (emptyStateData.getIcon()!!.contains("://")
                        || emptyStateData.getIcon()!![0] == '/'
                    ) {
                        emptyStateData.getIcon()!!
                    } else {
                        "${ServiceLocator.eventHolder().event.nodeUrl}/" + emptyStateData.getIcon()
                    }
                } catch (e: Exception) {
                    reportException(e)
                    return
                }
                ImageLoader.loadImageWithCallback(iconPath, binding.noDataImage,
                    object : ImageLoader.ImageCallback() {
                        // The image view is shown only once a drawable actually loads, and it is
                        // hidden again if loading fails.
                        override fun onLoadingComplete(resource: Drawable) {
                            binding.noDataImage.makeVisible()
                            binding.noDataImage.setImageBitmap(
                                BitmapUtils.drawableToBitmap(resource)
                            )

                            // Tinting with Foreground2 applies only in a non-default contrast
                            // appearance; the default look keeps the icon's own colors.
                            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                                ImageViewCompat.setImageTintList(
                                    binding.noDataImage,
                                    ColorStateList.valueOf(
                                        contrastModeHelper.colorOrDefault(
                                            ContrastModeColor.Foreground2
                                        )
                                    )
                                )
                            }
                        }

                        override fun onLoadingFailed(e: Exception?) {
                            binding.noDataImage.makeGone()
                        }
                    })
            } else {
                binding.noDataImage.makeGone()
            }
            // The label is translated and shown only when it is non-null and non-empty; otherwise
            // the description stays hidden.
            if (emptyStateData.getLabel() != null && emptyStateData.getLabel()!!.isNotEmpty()) {
                Themer.themeTextView(
                    null,
                    binding.noDataDescription,
                    NullNode.instance,
                    ContrastModeColor.Foreground1
                )
                binding.noDataDescription.makeVisible()
                binding.noDataDescription.text =
                    ServiceLocator.trHelper().translate(parent.getEmptyStateData()!!.getLabel())
            } else {
                binding.noDataDescription.makeGone()
            }
            // The list is hidden only after the icon and label have been handled.
            binding.recyclerView.makeGone()
        }
    }

    /**
     * Reverses showNoData by showing the list and hiding both empty-state views.
     */
    fun hideNoData() {
        binding.recyclerView.makeVisible()

        binding.noDataImage.makeGone()
        binding.noDataDescription.makeGone()
    }

    /**
     * onViewCreated prefers these saved values over the arguments when the view is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_AGENDA_DAY_INDEX, agendaDayIndex)
        outState.putBoolean(IS_IN_OFFLINE_MODE, isInOfflineMode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter stops the destroyed RecyclerView from staying referenced by the
        // adapter that this fragment keeps.
        binding.recyclerView.adapter = null
        _binding = null
        LocalBroadcastManager.getInstance(ApplicationContextHolder.get() as Context)
            .unregisterReceiver(updateReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is unregistered again when the fragment itself is destroyed.
        LocalBroadcastManager.getInstance(ApplicationContextHolder.get() as Context)
            .unregisterReceiver(updateReceiver)

    }

    private val updateReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without an action are ignored.
            if (intent.action == null) return

            val payload =
                intent.getSerializableExtra("data") as HashMap<*, *>?
            val actionName: String? = intent.action
            when (actionName) {
                "rowsUpdated" -> {
                    // rowsUpdated reloads only when the "data" extra is a HashMap; slotUpdated and
                    // queryUpdated always reload.
                    if (payload != null) {
                        pagingAdapter.refresh()
                    }
                }
                "slotUpdated"-> { pagingAdapter.refresh() }
                "queryUpdated"-> { pagingAdapter.refresh() }
            }
        }
    }

    /**
     * Kept on the fragment rather than the view, so the auto-scroll happens once per fragment
     * instance, not once per view.
     */
    val listScrolled = AtomicBoolean(false)

    override fun getViewName() = "agenda/calendar"

    override fun setTitle() {}

    companion object {
        const val KEY_AGENDA_DAY_INDEX = "AgendaDayFragment#AgendaDayIndex"
        const val IS_IN_OFFLINE_MODE = "AgendaDayFragment#IS_IN_OFFLINE_MODE"

        @JvmStatic
        fun newInstance(dayIndex: Int, isInOfflineMode: Boolean): AgendaDayFragment {
            val fragment = AgendaDayFragment()
            fragment.arguments = Bundle()
                .apply {
                    putInt(KEY_AGENDA_DAY_INDEX, dayIndex)
                    putBoolean("with_toolbar", false)
                    putBoolean(IS_IN_OFFLINE_MODE, isInOfflineMode)
                }
            return fragment
        }
    }
}

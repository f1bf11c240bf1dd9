/*
 * Hosts the scanner screen: a camera child fragment, a tabbed pager of scan and QR pages, and a
 * bottom sheet that shows a scanned result's header block and an optional nav fragment. A view
 * model shared with every child fragment drives the screen. Its state flow sets the title, tab
 * visibility, pager screens and sheet position, and scan results arrive through a collector that
 * calls openBottomSheet. User input flows the other way: header taps, close taps, sheet drags and
 * page swipes become SheetAction calls, and the view model's new state then moves the sheet
 * through handle. The binding exists only between onViewCreated and onDestroyView, which register
 * and remove the listeners.
 */
package com.prirero.android.modules.qrscanner

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerNavBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.modules.qrscanner.BottomSheetVisibility.COLLAPSED
import com.prirero.android.modules.qrscanner.BottomSheetVisibility.EXPANDED
import com.prirero.android.modules.qrscanner.BottomSheetVisibility.HIDDEN
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import androidx.fragment.app.FragmentPagerAdapter
import app.composeContent
import common.CallRouter
import common.CallTargets
import shared.ErrorReporter
import shared.NavDocRepository
import o.NavDocNavigation
import o.ScannerViewModel
import o.SheetAction

class ScannerNavFragment :
    NavFrg<ScannerNavDoc>(
        R.layout.fragment_scanner_nav,
    ) {
    /**
     * Built by its factory from this fragment and its arguments, then handed to each child
     * fragment through withViewModel so that they all share one instance.
     */
    internal val viewModel by viewModels<ScannerViewModel> {
        ScannerViewModel.Factory(this, arguments)
    }

    /**
     * Non-null only from onViewCreated until the end of onDestroyView; reading binding outside
     * that window throws a NullPointerException.
     */
    private var _binding: FragmentScannerNavBinding? = null
    internal val binding: FragmentScannerNavBinding
        get() = _binding!!

    /**
     * Kept on the fragment instance rather than the view, so a recreated view reuses the same
     * camera fragment instead of adding a second one.
     */
    private var cameraFragment: ScannerCameraFragment? = null
    /**
     * Holds the current header block creator so that it can be unregistered and its view removed
     * before a new header is built and when the view is destroyed.
     */
    private var blockCreator: BlockCreator<*, *, *>? = null

    /**
     * Public because ScanResultCollector sets isHideable on it. It is assigned in onViewCreated
     * and is not cleared in onDestroyView.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    override fun getViewName(): String = "scanner"

    override fun setTitle() {
        super.setTitle()
        setTitle(trHelper.translate(I18N_NAV_TITLE))
    }

    override fun onReloadTriggered() {
        // Do nothing
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inherited helper inflates the layout. The child manager is queried below, before
        // onViewCreated binds the view.
        val view = inflateFragmentView(inflater, container, R.layout.fragment_scanner_nav)
        if (cameraFragment == null) {
            // A camera fragment restored by the child manager is reused and given the view model.
            cameraFragment = childFragmentManager.findFragmentById(R.id.cameraContainer) as? ScannerCameraFragment
            cameraFragment?.withViewModel(viewModel)
        }
        // Pages restored by the child manager, which the pager adapter reuses, get the view model too.
        childFragmentManager.fragments.forEach {
            (it as? ScannerOverlayFragment)?.withViewModel(viewModel)
            (it as? ScannerQrFragment)?.withViewModel(viewModel)
        }
        // Posting delays the add until onCreateView has returned, so the cameraContainer view is
        // part of this fragment's view when the transaction runs.
        if (cameraFragment == null) {
            Handler(Looper.getMainLooper()).post { addCameraFragment() }
        }
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view returned by onCreateView. Everything below that touches binding
        // depends on this step.
        _binding = FragmentScannerNavBinding.bind(view)

        // The offline banner is left out when the dispatched check returns true
        val dispatchArgs = arrayOfNulls<Any>(1)
        val offlineBanner =
            binding.offlineBanner.takeUnless {
                dispatchArgs[0] = CallTargets.target()
                CallRouter.route(
                    dispatchArgs,
                    789345958,
                    -789345957,
                    System.identityHashCode(dispatchArgs[0]),
                ) as Boolean
            }
        // takeUnless returns null when its check is true, so only a kept banner gets content. The
        // strategy disposes the composition when the view tree's lifecycle is destroyed.
        offlineBanner?.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { composeContent() }
        }

        initListeners(binding)

        // At this point the behavior still refers to the sheet of a previous view, or is null on
        // first creation, because it is assigned further down.
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            // A bottom sheet that is still expanded shows the nav instead of the header
            binding.bottomSheet.nav.alpha = 1f
            binding.bottomSheet.header.alpha = 0f
        }

        binding.tabs.addOnTabSelectedListener(tabSelectedListener)
        // State lists match in order, so the selected entry has to come first. Selected tabs use
        // the theme's navigation bar title colour, with white as the fallback, and other enabled
        // tabs use a fixed dark colour.
        binding.tabs.setTabTextColors(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(android.R.attr.state_enabled)),
                intArrayOf(
                    themeHelper.parseColor(
                        themeHelper
                            .currentTheme()
                            .getDefault()
                            .path("navigation_bar")
                            .path("title")
                            .path("font_color")
                            .asText(),
                        Color.WHITE,
                    ),
                    Color.parseColor("#18191A"),
                ),
            ),
        )

        binding.pager.addOnPageChangeListener(pageChangeListener)
        // Links the tabs to the pager, so a tab tap changes the page and pageChangeListener
        // reports it to the view model.
        binding.tabs.setupWithViewPager(binding.pager)

        binding.bottomSheet.bottomSheetFrame.background = createBottomSheetBackground()
        // The dark appearance tints the close icon with a contrast-mode foreground colour.
        // Otherwise it uses a fixed dark grey, with black as the fallback.
        binding.bottomSheet.closeSheetButton.imageTintList =
            if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
                ColorStateList.valueOf(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1))
            } else {
                ColorStateList.valueOf(themeHelper.parseColor("#2d3339", Color.BLACK))
            }

        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.bottomSheetFrame)
        // Starts hideable, but every scan result then resets isHideable from its own dismissable
        // flag.
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)

        // Collection suspends while the view is below STARTED, so a scan result is not applied to
        // a stopped screen.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.scanResults.collect(ScanResultCollector(this@ScannerNavFragment))
        }

        // Each state updates tab visibility, the title and the sheet position. The screens list is
        // then deduplicated, so a state that changes only the sheet visibility does not rebuild
        // the pager adapter.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state
                .onEach { state ->
                    binding.tabs.isVisible = state.screens.size > 1

                    // A null title falls back to the default scanner title.
                    state.title?.let {
                        setTitle(trHelper.translate(it))
                    } ?: setTitle()

                    handle(state.sheetVisibility)
                }.map { it.screens }
                .distinctUntilChanged()
                .onEach {
                    showViewPager(it)
                    binding.tabs.isVisible = it.size > 1
                }.launchIn(this)
        }
    }

    override fun onDestroyView() {
        // Teardown runs before the binding is nulled at the end, because every step in between
        // reads binding.
        super.onDestroyView()

        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)

        blockCreator?.unregisterFromChanges()

        binding.bottomSheet.closeSheetButton.setOnClickListener(null)
        binding.bottomSheet.header.setOnClickListener(null)
        binding.pager.removeOnPageChangeListener(pageChangeListener)
        // Clearing the adapter detaches the pager from the child fragments of the adapter being
        // discarded.
        binding.pager.adapter = null
        binding.tabs.removeOnTabSelectedListener(tabSelectedListener)
        binding.tabs.setupWithViewPager(null)
        _binding = null
    }

    /**
     * A header tap expands the sheet only while it is draggable, which openBottomSheet allows only
     * for results that carry a nav.
     */
    private fun initListeners(binding: FragmentScannerNavBinding) {
        binding.bottomSheet.header.setOnClickListener {
            if (bottomSheetBehavior?.isDraggable == true) {
                viewModel.onAction(SheetAction.Expand)
            }
        }
        binding.bottomSheet.closeSheetButton.setOnClickListener {
            viewModel.onAction(SheetAction.Dismiss)
        }
    }

    /**
     * Translates the sheet's settled states into view model actions, so drags by the user reach
     * the same state as taps. Intermediate states such as dragging and settling are ignored.
     */
    private val bottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int,
            ) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> viewModel.onAction(SheetAction.Collapse)
                    BottomSheetBehavior.STATE_EXPANDED -> viewModel.onAction(SheetAction.Expand)
                    // Hiding the sheet also removes the tagged nav fragment, so that no nav stays
                    // attached to a sheet that is no longer shown.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        val fragment = childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)
                        if (fragment != null) {
                            childFragmentManager.beginTransaction().remove(fragment).commit()
                        }
                        viewModel.onAction(SheetAction.Dismiss)
                    }
                }
            }

            // Cross-fades the header into the nav as the sheet opens. For example, an offset of
            // 0.25 gives the header alpha 0.75 and the nav alpha 0.25.
            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float,
            ) {
                binding.bottomSheet.header.alpha = 1f - slideOffset
                binding.bottomSheet.nav.alpha = slideOffset
            }
        }

    /**
     * A selected tab gets a rounded drawable filled with the accent colour and stroked with the
     * tab background colour. An unselected tab goes back to a flat fill of that background colour.
     */
    private val tabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.view?.background =
                    createRounderCornersDrawable(
                        Themer.getAccentColor(),
                        ResourcesCompat.getColor(requireContext().resources, R.color.tab_bg_color, null),
                    )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.view?.setBackgroundColor(
                    ResourcesCompat.getColor(requireContext().resources, R.color.tab_bg_color, null),
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }

    private val pageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {}

            // Forwards the page index, which is a position in the current screens list rather than
            // a screen type.
            override fun onPageSelected(position: Int) {
                viewModel.onAction(SheetAction.TabSelected(position))
            }
        }

    private var adapter: ScannerPagerAdapter? = null

    /**
     * Called with each distinct screens list. It builds a new adapter, so each change of screens
     * gives the pager a fresh adapter.
     */
    internal fun showViewPager(screens: List<ScannerScreen>) {
        adapter = ScannerPagerAdapter(screens, childFragmentManager)
        binding.pager.visibility = View.VISIBLE
        binding.tabs.isVisible = screens.size > 1
        binding.pager.adapter = adapter
    }

    /**
     * Inner class, so it can reach the fragment's view model and translation helper. It serves at
     * most one overlay page and one QR page per adapter.
     */
    inner class ScannerPagerAdapter(
        private val screens: List<ScannerScreen>,
        fragmentManager: FragmentManager,
    ) : FragmentPagerAdapter(fragmentManager) {
        /**
         * Created once on first request and reused for every position that maps to Scan.
         */
        private val overlayFragment: ScannerOverlayFragment by lazy {
            ScannerOverlayFragment().also { it.withViewModel(viewModel) }
        }

        private val qrFragment: ScannerQrFragment by lazy {
            ScannerQrFragment().also { it.withViewModel(viewModel) }
        }

        override fun getItem(position: Int): Fragment =
            when (screens[position]) {
                ScannerScreen.Scan -> overlayFragment
                ScannerScreen.QR -> qrFragment
            }

        override fun getCount(): Int = screens.size

        /**
         * Stable ids per screen type. FragmentPagerAdapter tags fragments by item id and reuses
         * any existing fragment with that tag instead of calling getItem, which is why
         * onCreateView passes the view model to restored pages. For example, with screens [QR,
         * Scan], position 0 has id 1.
         */
        override fun getItemId(position: Int): Long =
            when (screens[position]) {
                ScannerScreen.Scan -> 0L
                ScannerScreen.QR -> 1L
            }

        /**
         * Each tab title is the translation of the screen's key.
         */
        override fun getPageTitle(position: Int): CharSequence = trHelper.translate(screens[position].key)
    }

    private fun addCameraFragment() {
        val fragment = ScannerCameraFragment()
        fragment.withViewModel(viewModel)
        childFragmentManager
            .beginTransaction()
            .add(R.id.cameraContainer, fragment)
            .commit()
        // Recorded immediately, even though the commit runs asynchronously, so a later
        // onCreateView on this instance does not post a second add.
        cameraFragment = fragment
    }

    /**
     * Replaces the sheet contents for a new result: the old nav fragment is removed, the header is
     * rebuilt and a nav is loaded if present. The sheet can be dragged only when there is a nav,
     * and it auto-expands only when the result requests it and also has a nav.
     */
    internal fun openBottomSheet(scanResult: ScanResult) {
        val fragment = childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)
        if (fragment != null) {
            // Both this removal and the later add are committed asynchronously, and they run in
            // the order they were committed, so the old nav goes before the new one arrives.
            childFragmentManager.beginTransaction().remove(fragment).commit()
        }

        addHeaderLayout(scanResult)

        if (scanResult.nav != null) {
            loadNavFragment(scanResult.nav)
            bottomSheetBehavior?.isDraggable = true
        } else {
            bottomSheetBehavior?.isDraggable = false
        }

        if (scanResult.isExpandNav && scanResult.nav != null) {
            viewModel.onAction(SheetAction.Expand)
        }
    }

    /**
     * The previous header is unregistered and removed first, even when the new result has no
     * header, in which case the header area is left empty.
     */
    private fun addHeaderLayout(scanResult: ScanResult) {
        blockCreator?.unregisterFromChanges()
        blockCreator?.let { binding.bottomSheet.header.removeView(it.viewHolder.blockView) }
        val headerCardBlock = scanResult.headerCardBlock ?: return

        val creator =
            headerCardBlock.newBlockCreator
                .createNewBlockView(binding.bottomSheet.header, 1)
                .registerReloadTriggers()

        // Once lazy data arrives, the listener builds and themes the block view. Until then the
        // added view holds whatever createNewBlockView produced.
        creator.loadLazyBlockData(HeaderBlockLoadedListener(creator))
        binding.bottomSheet.header.addView(creator.viewHolder.blockView)
        blockCreator = creator
    }

    /**
     * Merges repository defaults looked up by the nav's _id with the nav's own values, and the nav
     * wins on shared keys. For example, defaults {a:1, b:2} and nav {_id, b:3} give {a:1, b:3,
     * _id}. With no _id or no matching document, only the nav's values are used.
     */
    private fun loadNavFragment(nav: HashMap<String, Any>?) {
        if (nav == null) return
        val defaultsByName =
            (
                NavDocRepository
                    .instance
                    .getNavDocs()[nav["_id"] as String?] as Map<String, Any>?
            ) ?: mapOf()
        val fullNav = HashMap<String, Any>()
        fullNav.putAll(defaultsByName)
        fullNav.putAll(nav)
        displayNavFragment(fullNav)
    }

    /**
     * Converts the merged map into a NavDoc, loads its fragment class by name and adds it under
     * the shared tag so that later removals can find it. Any exception, such as a failed
     * conversion or an unknown class, is reported and leaves the nav area empty.
     */
    private fun displayNavFragment(info: Map<String, Any>) {
        try {
            val objectMapper = ObjectMapperFactory.getObjectMapper()
            val navDoc = objectMapper.convertValue(info, NavDocTypeReference())
            // The safe cast yields null, and nothing is added, when the loaded class is not a
            // Fragment class.
            val fragmentClass = Class.forName(navDoc.navDirectionsType.fragmentClassName) as? Class<out Fragment>
            if (fragmentClass != null) {
                childFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.nav,
                        fragmentClass,
                        NavDocNavigation.buildArguments(navDoc, false, false, false),
                        BOTTOM_SHEET_FRAGMENT_TAG,
                    ).commit()
            }
        } catch (e: Exception) {
            ErrorReporter.report(e, "Exception while adding nav to Scanner Bottom Sheet")
        }
    }

    /**
     * Applies a sheet visibility from the view model. The delayed transition animates the tab
     * margin change that follows, and the sheet state is then set to match.
     */
    internal fun handle(visibility: BottomSheetVisibility) {
        TransitionManager.beginDelayedTransition(binding.tabs as ViewGroup)

        // The tabs sit 106dp above the bottom while the sheet is collapsed or expanded, and 42dp
        // when it is hidden. At a density of 2.0 that is 212px or 84px.
        val safeMargin = if (listOf(COLLAPSED, EXPANDED).contains(visibility)) 106 else 42
        val margin = (safeMargin * Resources.getSystem().displayMetrics.density).toInt()
        binding.tabs.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = margin }

        bottomSheetBehavior?.let {
            it.setState(
                when (visibility) {
                    HIDDEN -> BottomSheetBehavior.STATE_HIDDEN
                    COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
                    EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
                },
            )
        }
    }

    private fun createRounderCornersDrawable(
        @ColorInt backgroundColor: Int,
        @ColorInt borderColor: Int,
    ): Drawable =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Eight radii give an x and y radius of 8px for each of the four corners. The stroke
            // below is 3px wide.
            cornerRadii = FloatArray(8) { 8.0f }
            setColor(backgroundColor)
            setStroke(3, borderColor)
        }

    private fun createBottomSheetBackground(): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = FloatArray(8) { 16.0f }
            setColor(
                if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    contrastModeHelper.colorOrDefault(ContrastModeColor.Background3)
                } else {
                    Color.WHITE
                },
            )
        }
    }

    companion object {
        /**
         * Shared by the nav add, openBottomSheet and the hidden-state callback, so that all three
         * address the same nav fragment.
         */
        private const val BOTTOM_SHEET_FRAGMENT_TAG = "BOTTOM_SHEET_FRAGMENT_TAG"
        const val I18N_NAV_TITLE = "section_title.scan"
    }
}

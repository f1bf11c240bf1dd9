package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.google.android.material.appbar.AppBarLayout
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import o.BaseActivity
import common.BlockItemTouchHelper
import common.BlocksListNavView
import common.ContextProvider
import common.DataObserver
import common.LocalBroadcaster
import common.ScrollListenerHelper
import common.ViewCreationHooks
import kotlin.math.abs

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {
    private var headerExpanded: Boolean = false

    var searchBlocks: MutableList<BlockInfo<*, *>>? = null
    var blocks: MutableList<BlockInfo<*, *>>? = null
    val adapterCollection = mutableListOf<BlockInfo<*, *>>()
    var adapter: BlocksListRecyclerAdapter? = null

    private var searchQuery: String? = null

    private var dsLiveData: LiveData<List<BlockInfo<*, *>>>? = null

    private val scrollListener = ScrollListenerHelper()

    private lateinit var dsObserver: DataObserver<List<BlockInfo<*, *>>>
    private lateinit var itemTouchHelper: BlockItemTouchHelper

    private var initialPaginationInfo: Any? = null


    private lateinit var updateAdapterReceiver: BroadcastReceiver

    companion object {
        private var valueTable: IntArray? = null
        var seqCounter: Int = 0
        var seqIndex: Int = 0

        private fun updateHeaderExpanded(fragment: BlocksListNavFragment, appBarLayout: AppBarLayout, verticalOffset: Int) {
            // The header counts as expanded whenever the absolute offset differs from
            // appBarLayout.removeAppearanceStreamGenerator(). The abs() is needed because the
            // offset goes negative as the bar collapses.
            fragment.headerExpanded = abs(verticalOffset) != appBarLayout.removeAppearanceStreamGenerator()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasToolbar = false
        // On first creation the query comes from the nav doc. After recreation the saved
        // "search_query" value wins.
        searchQuery = if (savedInstanceState == null) navDoc!!.searchTerm else savedInstanceState.getString("search_query")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        ViewCreationHooks.beforeCreateView()

        LocalBroadcaster.getInstance(ContextProvider.instance.getContext() as Context).registerReceiver(updateAdapterReceiver, IntentFilter("BlocksListRecyclerAdapter#UpdateAdapter"))

        navView = BlocksListNavView(this, navDoc, inflateFragmentView(
                inflater,
                container,
                R.layout.fragment_blocks_list_nav
        ) as ViewGroup)

        if (searchBlocks == null) {
            searchBlocks = mutableListOf()
        }
        // If blocks is null, this is the first view for this fragment instance. Otherwise the
        // lists outlived an earlier view, so only the header state is restored.
        if (blocks == null) {
            blocks = mutableListOf()
            // Remember the page info passed in the data source params, if any
            val pagination = navDoc!!.dataSource.params
            // The page info is only captured on the first view, so later views keep the original
            // pagination.
            if (pagination != null && pagination["page"] != null) {
                initialPaginationInfo = pagination["page"]
            }
        } else {
            navView?.setHeaderExpanded(headerExpanded)
        }

        if (adapter == null) {
            // The adapter keeps a reference to adapterCollection, so the same list is refilled
            // rather than replaced.
            adapterCollection.clear()
            adapterCollection.addAll(blocks!!)
            adapter = BlocksListRecyclerAdapter(adapterCollection, getNavThemeDirectives())
            loadBlocks(false)
        } else {
            loadBlocks()
        }

        // Observing with viewLifecycleOwner ties the observer to this view, so each new view
        // registers it again.
        dsLiveData?.observe(viewLifecycleOwner, dsObserver)

        navView?.run {
            setAdapter(this@BlocksListNavFragment.adapter!!)
            setOnOffsetChangedListener { appBarLayout, verticalOffset ->
                updateHeaderExpanded(this@BlocksListNavFragment, appBarLayout, verticalOffset)
            }

            prepareLayout()
            initView()

            scrollListener.apply {
                // This throws if the view has no recycler by now.
                val recyclerView = recyclerHolder!!.recyclerView!!
                recyclerView.addOnScrollListener(listener)
                attachTo(recyclerView)
            }

            recyclerHolder?.recyclerView?.let {
                itemTouchHelper.attachToRecyclerView(it)
            }
        }

        return navView?.view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.blocks_toolbar)
        setupToolbarColor(toolbar)

        setTitle()

        // When nested inside ScannerNavFragment, this toolbar is not set as the activity's action
        // bar.
        if (parentFragment != null && parentFragment is ScannerNavFragment) {
            return
        }

        (activity as? BaseActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(hasNavIcon)
        }
    }

}

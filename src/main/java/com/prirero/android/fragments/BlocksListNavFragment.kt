package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import java.util.ArrayList
import shared.BlocksItemTouchHelper
import shared.BlocksListViewHolder
import shared.BlocksScrollListener
import shared.DataObserver

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListViewHolder>(), EndlessScroll {

    internal var blocks: List<BlockInfo<*, *>>? = null
    internal var searchBlocks: List<BlockInfo<*, *>>? = null

    private val scrollListener: BlocksScrollListener = BlocksScrollListener()

    private var sourceLoader: SourceLoader? = null
    private var dsLiveData: LiveData<List<BlockInfo<*, *>>>? = null

    internal var adapter: BlocksListRecyclerAdapter? = null
    private var reloadWithParams: Any? = null
    private var initialPaginationInfo: Any? = null
    internal val adapterCollection: MutableList<BlockInfo<*, *>> = ArrayList()
    private val maxRefreshTime: Long
    private val itemTouchHelper: BlocksItemTouchHelper

    private val updateAdapterReceiver: BroadcastReceiver
    private val dsObserver: DataObserver<List<BlockInfo<*, *>>>

    private var isBusy = false
    private var isNewContent = false
    private var newBlocks: ArrayList<BlockInfo<*, *>>? = null
    private var searchQuery: String? = null
    private var headerExpanded = false

    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null

    internal val resetPosition: (RecyclerView.ViewHolder) -> Unit
    internal val onASError: () -> Unit

    companion object {

        private val markerValue = 230
        private val emptyBytes = byteArrayOf()
        private var cursor = 0

        private var cursorSeed = 1

        internal var rollingIndex = 0
        internal var lastIndex = 1

        private var lookupTable: IntArray? = null

        protected val TAG: String

        init {
            initLookupTable()
            TAG = "BlocksListNavFragment"
            // Opaque counter update; the division branch is never taken at class load
            val next = lastIndex + 95

            rollingIndex = next.rem(128)
            if (next.rem(2) != 0) {
                2 / 0
            }
        }

        private const val NOT_FOUND = -1

        private const val KEY_BLOCKS: String = "blocks"

        const val ERROR_NO_CONNECTION = "No connection"

        const val KEY_ACTION_LABEL = "action_label"

        const val KEY_ADD_TO = "add_to"

        const val KEY_PAGE = "page"

        const val KEY_PARAMS = "params"

        const val KEY_RELOAD_WITH_PARAMS = "reload_with_params"

        const val KEY_SEARCH = "search"

        const val KEY_TARGET = "target"

        const val KEY_VALUE = "value"

        const val RELOAD_WITH = "reload-with"

        const val SET_LOADING = "set-loading"

        const val RELOAD_ON_UPDATE = "blocks:update"

        const val RELOAD_ON_INSERT = "blocks:insert"

        const val RELOAD_ON_REMOVE = "blocks:remove"

        const val NEW_CONTENT = "blocks:new-content"
    }
}

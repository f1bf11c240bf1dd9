package com.prirero.android.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.BlocksListNavView
import common.ReloadEventHandler

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {

    internal lateinit var blocks: MutableList<BlockInfo<*, *>>
    internal lateinit var searchBlocks: MutableList<BlockInfo<*, *>>
    val adapterCollection: MutableList<BlockInfo<*, *>> = mutableListOf()
    private var searchQuery: String? = null
    private var initialPaginationInfo: Any? = null
    internal lateinit var adapter: BlocksListRecyclerAdapter
    private var reloadWithParams: Any? = null
    private var newBlocks: ArrayList<BlockInfo<*, *>>? = null

    private var isBusy: Boolean = false

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        return object : ReloadEventHandler() {
            override fun onDocumentChanged(documentInfo: HashMap<String, Any?>) {
                onReloadTriggered()
            }

            override fun onNotify() {
                onReloadTriggered()
            }

            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
            }

            override fun onNotificationData(notificationType: String, notificationData: java.util.HashMap<String, Any?>) {
                this@BlocksListNavFragment.onNotificationData(notificationType, notificationData)
            }
        }

    }

    /**
     * Handles list notifications. Most types return early when they target another list; unlisted
     * types always reload.
     */
    private fun onNotificationData(notificationType: String, notificationData: java.util.HashMap<String, Any?>) {
        val target = notificationData["target"] as String?

        when (notificationType) {

            "blocks:update" -> return

            "reload-with" -> {
                // A matching target stores the params and falls through to the reload at the end;
                // any other target is ignored.
                if ((navDoc as BlocksListNavDoc).id.equals(target, true))
                    reloadWithParams = notificationData["params"]
                else
                    return
            }

            "blocks:remove" -> {
                //Query to find item and return indexes
                val blockIdx = findInCollection(target, blocks)
                val searchIdx = findInCollection(target, searchBlocks)

                if (blockIdx != -1) {
                    blocks.removeAt(blockIdx)
                    // Each index was found in its own list, so it only matches an adapter position
                    // when adapterCollection is showing that list. Without a search param it is
                    // showing blocks.
                    if ((navDoc as BlocksListNavDoc).dataSource.params["search"] == null) { //Update UI
                        adapterCollection.removeAt(blockIdx)
                        adapter.notifyItemRemoved(blockIdx)
                        navView?.onItemsChanged()
                        // Reload without cache once the list is empty.
                        if(blocks.isEmpty()){
                            loadBlocks(false)
                        }
                    }
                }
                if (searchIdx != -1) {
                    searchBlocks.removeAt(searchIdx)
                    // With a search param set, adapterCollection is showing searchBlocks, so
                    // searchIdx is its adapter position.
                    if ((navDoc as BlocksListNavDoc).dataSource.params["search"] != null) { //Update UI
                        adapterCollection.removeAt(searchIdx)
                        adapter.notifyItemRemoved(searchIdx)
                        navView?.onItemsChanged()
                    }
                }
                return
            }

            "blocks:insert" -> {
                if ((navDoc as BlocksListNavDoc).id.equals(target, true)) {

                    // A "blocks" list takes precedence; the single "block" entry is only read when
                    // no list is present.
                    val blocksInfo = ObjectMapperFactory.getObjectMapper().convertValue(notificationData["blocks"], object : TypeReference<List<BlockInfo<*, *>>>() {}) as List<BlockInfo<*, *>>?

                    if (blocksInfo != null) {
                        addBlocksOnTopOrBottom(blocksInfo, notificationData)
                    } else {
                        val blockInfo = ObjectMapperFactory.getObjectMapper().convertValue(notificationData["block"], BlockInfo::class.java)
                        addBlockOnTopOrBottom(blockInfo, notificationData)
                    }
                }
                return
            }

            "blocks:new-content" -> {
                if ((navDoc as BlocksListNavDoc).id.equals(target, true)) {
                    // Pending blocks build up across notifications until onReloadTriggered clears
                    // them.
                    if (newBlocks == null) newBlocks = ArrayList()

                    val mapper = ObjectMapperFactory.getObjectMapper()
                    for (data in notificationData["blocks"] as ArrayList<*>) {
                        newBlocks!!.add(mapper.convertValue(data, BlockInfo::class.java))
                    }

                    onNewItemsAvailable(notificationData.get("action_label") as String?)
                }
                return
            }

            "set-loading" -> {
                if ((navDoc as BlocksListNavDoc).id.equals(target, true)) {
                    val loading = ObjectMapperFactory.getObjectMapper().convertValue(notificationData.get("value"), Boolean::class.java)
                    navView?.refresher()?.isRefreshing = loading
                }
                return
            }
        }

        // Any other notification reloads the list.
        onReloadTriggered()

    }

    private fun addBlocksOnTopOrBottom(blocksInfo: List<BlockInfo<*, *>>, notificationData: java.util.HashMap<String, Any?>) {
        // Only "bottom", in any case, appends. A missing or different value inserts at the top.
        if (notificationData["add_to"] != null && (notificationData["add_to"] as String?).equals("bottom", true)) {
            blocks.addAll(blocksInfo)
        } else {
            blocks.addAll(0, blocksInfo)
        }
        // adapterCollection is rebuilt from blocks, and the change range covers the whole list.
        adapterCollection.clear()
        adapterCollection.addAll(blocks)

        adapter.notifyItemRangeChanged(0, blocks.size)
        navView?.onItemsChanged()
    }

    private fun addBlockOnTopOrBottom(blockInfo: BlockInfo<*, *>, notificationData: HashMap<String, Any?>) {
        if (notificationData["add_to"] != null && (notificationData["add_to"] as String?).equals("bottom", true)) {
            blocks.add(blockInfo)

            adapterCollection.add(blocks.size - 1, blockInfo)

            adapter.notifyItemInserted(blocks.size - 1)
        } else {
            blocks.add(0, blockInfo)

            adapterCollection.add(0, blockInfo)

            adapter.notifyItemInserted(0)

            // Scrolls to the top so the block just inserted there is visible.
            navView?.recyclerHolder!!.recyclerView.smoothScrollToPosition(0)
        }

        navView?.onItemsChanged()
    }

    override fun onReloadTriggered() {
        isBusy = true

        if ((navDoc as BlocksListNavDoc).dataSource.params != null) {
            (navDoc as BlocksListNavDoc).dataSource.params["page"] = initialPaginationInfo

            // Params from a "reload-with" notification are added and stay in the params after this
            // reload.
            if (reloadWithParams != null) {
                (navDoc as BlocksListNavDoc).dataSource.params["reload_with_params"] = reloadWithParams
            }
        }

        toggleLoadNewVisibility(false)

        // Queued new-content blocks are dropped because the reload fetches the list again.
        newBlocks?.clear()

        // A non-empty query repeats the search, so a reload keeps the filtered results on screen.
        if (TextUtils.isEmpty(searchQuery)) {
            loadBlocks(false)
        } else {
            search(searchQuery)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // An empty or null query is not saved, so restoring opens the unfiltered list.
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString("search_query", searchQuery)
        }
    }
}

package com.prirero.android.fragments

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import shared.BlocksListNavView

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {

    // Current data source livedata
    private var dsLiveData: LiveData<List<BlockInfo<*, *>>>? = null

    // True while blocks are being loaded
    private var isBusy = false

    private var searchQuery: String? = null

    private lateinit var sourceLoader: SourceLoader

    /**
     * Load blocks from the data source of the nav doc.
     * @param cache when true and not searching, the existing source loader is reloaded instead of starting a new load.
     */
    private fun loadBlocks(cache: Boolean) {
        if (navView == null) return
        isBusy = true
        navView?.getRefresher()?.setRefreshing(true)
        // A null or empty query both count as not filtering.
        val filtering = !TextUtils.isEmpty(searchQuery)
        when (filtering) {
            // The query is kept in the nav doc's data source params, so it is removed when not
            // filtering, or the previous search would stay applied.
            true -> navDoc!!.dataSource.params.put("search", searchQuery)
            else -> navDoc!!.dataSource.params.remove("search")
        }

        // The loader is created once per fragment and reused by every later load, including
        // searches.
        if (!::sourceLoader.isInitialized) {
            sourceLoader = SourceLoader.forDataSource(navDoc!!.dataSource, navDoc!!.id)
        }

        // If we are reloading and we are not in a search context we can reload using the existing data provider
        // Otherwise we need to create a new live data that can later be reloaded.
        val sameDataSource = dsLiveData != null && !filtering && cache
        if (sameDataSource) {
            sourceLoader.reload(cache)
            return
        }

        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val loader = sourceLoader
            // On the home screen the first load waits when the preload manager asks for it
            if (isHome && loader.delayedPreloadManager.isPreloadDelayed()) {
                delay(loader.configurationManager.getPreloadDelayMillis())
            }
            // Load errors are swallowed, so the flow just ends without a value.
            val livedata = loader.load<List<BlockInfo<*, *>>>()
                .catch { }
                .asLiveData()
            livedata.observe(viewLifecycleOwner, dsObserver)
            // Set only after observing starts, so calls made before the coroutine runs start
            // another load instead of reloading.
            dsLiveData = livedata
        }
    }

    companion object
}

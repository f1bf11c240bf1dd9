/*
 * Shows a list of slide data in a paging view and keeps the selected page when the fragment is
 * recreated. On view creation it builds the nav view. With nothing cached, it shows loading and
 * starts a coroutine tied to the view lifecycle that asks the document's source loader for a flow,
 * caches each emission and displays it. Cached data is shown directly instead. The page position
 * is saved to the instance state, read back in onCreate and applied again by displaySlides after
 * the adapter gets its items.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import o.CarouselPresenter as CarouselNavView

class CarouselNavFragment : NavFragment<NavDoc, CarouselNavView>() {

    /**
     * Page index that displaySlides selects, so setPosition must run before slides are shown to
     * take effect.
     */
    protected var mPagerPosition = 0

    /**
     * Null until the first emission arrives; while null, onCreateView starts a new load.
     */
    protected var mData: List<Map<String, Any>>? = null

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_PAGER_POSITION, mPagerPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            mPagerPosition = savedInstanceState.getInt(KEY_PAGER_POSITION)
        }
    }

    override fun onStart() {
        super.onStart()
        val view = view!!
        view.tag = WITH_PAGER_TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_carousel_nav)
        navView = CarouselNavView(this, navDoc, view)

        if (mData == null) {
            navView!!.showLoading()

            val loadJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // With no source loader the coroutine ends here and the loading state stays on
                // screen.
                val sl = navDoc!!.sourceLoader ?: return@launchWhenCreated

                // On the home screen loading waits while delayed preloading is active
                if (isHome && sl.delayedPreloadManager.isDelayEnabled()) {
                    delay(sl.configurationManager.loadDelayMillis())
                }

                // If load returns null nothing is observed; a flow error is printed and ends the
                // flow, so no slides are displayed.
                sl.load<List<Map<String, Any>>>()
                    ?.onEach {
                        mData = it
                    }?.catch { e -> e.printStackTrace() }
                    ?.asLiveData()
                    ?.observe(viewLifecycleOwner) {
                        displaySlides(it)
                    }
            }
            sourceLoaderJob = loadJob
        } else {
            // Data kept by the fragment instance is reused when only its view is recreated,
            // skipping the loader.
            displaySlides(mData!!)
        }

        return navView!!.view
    }

    override fun onReloadTriggered() {
        // Does nothing when the document has no source loader.
        navDoc!!.sourceLoader?.reload()
    }

    protected fun displaySlides(data: List<Map<String, Any>>) {
        mData = data

        val cnv = navView!!
        cnv.adapter.apply {
            this.items = data
            notifyDataSetChanged()
        }
        // Selected after the items are set so that the index refers to the new list, for example
        // page 2 restored from the bundle.
        cnv.selectPage(mPagerPosition)
    }

    fun setPosition(position: Int) {
        mPagerPosition = position
    }

    companion object {
        const val KEY_PAGER_POSITION = "pager_position"
        const val WITH_PAGER_TAG = "with_pager"
    }
}

/*
 * Shows a slider block, which is a view pager of nested blocks loaded asynchronously from a source
 * loader, with a circle page indicator and optional auto-scrolling. setupBlockView reuses or
 * creates the adapter and empties it. It then binds the pager and indicator, cancels any earlier
 * load and launches loadSlides. loadSlides builds the nested creators, sets the pager and
 * indicator to fit them, fills the adapter and starts or stops auto-scroll. themeBlockView styles
 * the block and its indicator from the block directives.
 */
package com.prirero.android.models.block

import android.view.View
import android.view.ViewGroup
import com.prirero.android.R
import com.prirero.android.adapters.listviews.SliderBlockAdapter
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ds.SourceLoader
import com.viewpagerindicator.CirclePageIndicator
import app.Injection
import o.AutoScrollViewPager
import common.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class SliderBlockCreator :
    ContainerBlockCreator<SliderContent, SliderBlockCreator.SliderBlockViewHolder>() {

    private var sliderBlockAdapter: SliderBlockAdapter? = null

    private var loadSlidesJob: Job? = null

    val pageBlocksSourceLoader: SourceLoader?
        get() = blockData.sourceLoader

    val sliderConfig: SliderConfig?
        get() = blockData.sliderConfig

    override fun setupBlockView(): SliderBlockCreator {
        super.setupBlockView()
        // A reused adapter has its creators cleared, so slides from an earlier setup are not shown
        // while the new load runs.
        sliderBlockAdapter = sliderBlockAdapter?.apply {
            setBlockCreators(emptyList())
        } ?: SliderBlockAdapter()

        viewHolder.apply {
            viewPager.adapter = sliderBlockAdapter
            pageIndicator.setViewPager(viewPager)
        }

        // Cancelling the prior job stops an earlier, slower load from overwriting the slides of a
        // later setup.
        loadSlidesJob?.cancel()
        loadSlidesJob = Injection.scope.launch { loadSlides() }

        return this
    }

    private suspend fun loadSlides() {
        // A missing loader, a null flow, a load error (only logged) or an empty flow each end the
        // load without touching the pager.
        val loader = pageBlocksSourceLoader ?: return
        val slidesFlow = loader.load<List<BlockInfo<*, *>>>() ?: return
        val slides = slidesFlow.catch { e -> Logger.error(e) }.firstOrNull() ?: return

        val sliderBlockCreators = buildNestedBlockCreators(slides, viewHolder.viewPager)
        with(viewHolder) {
            // The limit covers every other slide, so all pages stay built; for example, 4 slides
            // give a limit of 3.
            viewPager.offscreenPageLimit = sliderBlockCreators.size - 1
            // A GONE indicator stays hidden whatever the count, and one slide or none also hides
            // it.
            if (pageIndicator.visibility == View.GONE || sliderBlockCreators.size <= 1) {
                pageIndicator.visibility = View.GONE
            } else if (pageIndicator.visibility != View.VISIBLE) {
                pageIndicator.visibility = View.VISIBLE
            }

            // For example, 4 slides with a radius of 2 gives 4 * 2 * 3 = 24,
            // plus horizontal padding.
            val circleSpacing = sliderBlockCreators.size * pageIndicator.radius * CIRCLE_ACTUAL_SIZE

            pageIndicator.layoutParams.width =
                CouchTyper.toInt(circleSpacing + pageIndicator.paddingRight + pageIndicator.paddingLeft, 0)
        }
        // setupBlockView assigns the adapter before launching this load, so it is non-null here.
        sliderBlockAdapter!!.setBlockCreators(sliderBlockCreators)
        sliderBlockAdapter!!.notifyDataSetChanged()

        val sliderConfig = sliderConfig
        // Without an interval, auto-scroll is stopped, so a reused pager does not keep scrolling
        // from a previous config.
        if (sliderConfig?.autoSlidingMillis != null) {
            with(viewHolder.viewPager) {
                setInterval(sliderConfig.autoSlidingMillis!!)
                startAutoScroll()
            }
        } else {
            viewHolder.viewPager.stopAutoScroll()
        }
    }

    override fun themeBlockView(): SliderBlockCreator {
        val blockDirectives = blockDirectives
        viewHolder.apply {
            Themer.themeView(blockView, blockDirectives, null)
            Themer.themePageControl("page_control", pageIndicator, blockDirectives)
        }
        return this
    }

    class SliderBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val viewPager: AutoScrollViewPager =
            blockView.findViewById(R.id.block_pager)
        val pageIndicator: CirclePageIndicator =
            blockView.findViewById(R.id.block_page_indicator)
    }

    /**
     * The cast throws if the block data is not SliderBlockData.
     */
    override val blockData: SliderBlockData get() = super.blockData as SliderBlockData

    private companion object {
        const val CIRCLE_ACTUAL_SIZE = 3
    }
}

package com.prirero.android.ui.views

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.ui.platform.ComposeView
import app.BlockModelContent
import app.Injection
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.R
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.NavDoc
import o.NavView

/**
 * The view of a blocks screen (fragment_blocks_nav): each block of the NavDoc drawn by its type's
 * creator, one under the other in the blocks container.
 */
class BlocksFragmentView(fragment: BlocksNavFragment, navDoc: NavDoc?, view: ViewGroup) :
    NavView<NavDoc, BlocksNavFragment>(fragment, navDoc, view) {

    var blocks: List<BlockInfo<*, *>?>? = null

    private val viewHolder = ViewHolder(view)

    private val container: RelativeLayout = view.findViewById(R.id.blocks_container)

    override fun getViewHolder(): ViewHolder = viewHolder

    /**
     * A creator for each block whose type has one (the screen's blockCreators), its view under the one before; a block of
     * a type without one is drawn by the feed's Compose form where that form has it (BlocksListRecyclerAdapter.modelOf).
     */
    fun setupBlocks() {
        unregisterBlocks()
        container.removeAllViews()
        var above = View.NO_ID
        fun place(blockView: View, params: RelativeLayout.LayoutParams) {
            if (above != View.NO_ID) params.addRule(RelativeLayout.BELOW, above)
            container.addView(blockView, params)
            above = blockView.id
        }
        fragment.blockCreators = blocks.orEmpty().filterNotNull().mapNotNull { block ->
            val creator = block.newBlockCreator
            if (creator == null) {
                val model = BlocksListRecyclerAdapter.modelOf(block) ?: return@mapNotNull null
                val composeView = ComposeView(container.context).apply { id = View.generateViewId() }
                composeView.setContent { BlockModelContent(model) { Injection.appScriptsExecutor.executeAppScript(it) } }
                place(composeView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                return@mapNotNull null
            }
            creator.createNewBlockView(container, View.generateViewId())
            creator.withNavThemeDirectives(themeHelper.currentTheme().getNav(navDoc))
            val blockView = creator.viewHolder.blockView
            place(blockView, RelativeLayout.LayoutParams(blockView.layoutParams as ViewGroup.MarginLayoutParams))
            creator.registerReloadTriggers()
            creator
        }
    }

    /** Sets up and themes each block once its data is there, embedded or loaded from its source. */
    override fun refresh() {
        for (creator in fragment.blockCreators) {
            creator.loadLazyBlockData(object : BlockCreator.BlockDataLoadedListener {
                override fun onBlockDataLoaded() {
                    creator.setupBlockView()
                    creator.themeBlockView()
                }
            })
        }
    }

    /** Called when the screen's view goes: the blocks stop listening for reloads. */
    fun destroy() {
        unregisterBlocks()
        clearReferences()
    }

    private fun unregisterBlocks() = fragment.blockCreators.forEach { it.unregisterFromChanges() }
}

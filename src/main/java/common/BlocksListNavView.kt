/*
 * Binds fragment_blocks_list_nav once and gives the fragment setters for its recycler, app bar and
 * pull to refresh. prepareLayout gives the recycler its layout manager, which it needs before any
 * rows show. The empty state is inflated on the first showNoData and reused; showNoData and
 * hideNoData swap it with the recycler.
 */
package common

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.databinding.FragmentBlocksListNavBinding
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.NavView
import support.Dependencies

/**
 * The view of the blocks list (fragment_blocks_list_nav): the blocks' recycler under a collapsing
 * app bar, pull to refresh and the "new blocks" button.
 */
class BlocksListNavView(fragment: BlocksListNavFragment, navDoc: BlocksListNavDoc, view: ViewGroup) :
    NavView<BlocksListNavDoc, BlocksListNavFragment>(fragment, navDoc, view) {

    val binding: FragmentBlocksListNavBinding = FragmentBlocksListNavBinding.bind(view)

    private val viewHolder = ViewHolder(view)

    override fun getViewHolder(): ViewHolder = viewHolder

    /**
     * The false turns off animation, so the header jumps straight to its new state.
     */
    fun setHeaderExpanded(expanded: Boolean) = binding.appbar.setExpanded(expanded, false)

    fun setAdapter(adapter: BlocksListRecyclerAdapter) {
        binding.rvBlocks.adapter = adapter
    }

    /**
     * Adds rather than replaces, so each call leaves one more listener on the app bar.
     */
    fun setOnOffsetChangedListener(listener: AppBarLayout.OnOffsetChangedListener) =
        binding.appbar.addOnOffsetChangedListener(listener)

    fun prepareLayout() {
        binding.rvBlocks.layoutManager = LinearLayoutManager(context)
    }

    // Pull to refresh, when the NavDoc allows it, reloads the list.
    fun initView() {
        binding.swipeRefreshLayout.isEnabled = navDoc.isPullToRefreshEnabled
        // The spinner this gesture starts is not stopped here.
        binding.swipeRefreshLayout.setOnRefreshListener { fragment.refreshPage() }
    }

    /**
     * Null until the first showNoData; from then on the same inflated view is kept.
     */
    private var noData: View? = null

    /** The empty state over the list: its picture, title and description, and a button that runs [action]. */
    fun showNoData(image: Drawable?, title: String?, description: String?, buttonTitle: String?, action: AppScriptInfo?) {
        // Inflated without attaching, added to the coordinator by hand once and kept in the field,
        // so later calls reuse it.
        val noData = noData ?: LayoutInflater.from(context)
            .inflate(R.layout.blocks_list_no_data, binding.blocksCoordinatorLayout, false)
            .also { binding.blocksCoordinatorLayout.addView(it); noData = it }
        noData.findViewById<ImageView>(R.id.no_data_image).setImageDrawable(image)
        noData.findViewById<TextView>(R.id.no_data_title).text = title
        noData.findViewById<TextView>(R.id.no_data_description).text = description
        noData.findViewById<Button>(R.id.no_data_button).apply {
            text = buttonTitle
            // Shown only when both a title and an action exist; a title with a null action stays
            // hidden.
            visibility = if (buttonTitle == null || action == null) View.GONE else View.VISIBLE
            setOnClickListener { action?.let { Dependencies.appScriptsExecutor.executeAppScript(it) } }
        }
        noData.visibility = View.VISIBLE
        // The empty state replaces the list; hideNoData undoes both.
        binding.rvBlocks.visibility = View.GONE
    }

    fun hideNoData() {
        // Before any showNoData there is no empty view, and only the recycler is made visible.
        noData?.visibility = View.GONE
        binding.rvBlocks.visibility = View.VISIBLE
    }
}

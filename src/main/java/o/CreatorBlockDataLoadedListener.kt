package o

import com.prirero.android.cardblock.data.CardBlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData

/**
 * Sets up and themes the block view of [blockCreator] once its data is loaded.
 */
internal class CreatorBlockDataLoadedListener(
  private val blockCreator: BlockCreator<CardBlockContent, MultipleActionBlockData<CardBlockContent>.Actions, out BlockCreator.BlockViewHolder>
) : BlockCreator.BlockDataLoadedListener {
  override fun onBlockDataLoaded() {
    // Setup comes before theming, because themeBlockView is called on whatever setupBlockView
    // returns.
    blockCreator.setupBlockView().themeBlockView()
  }
}

package com.prirero.android.modules.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.util.TypedValue
import androidx.navigation.Navigation
import com.prirero.android.R
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.FeedAttachment
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockData
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.FeedContextualMenu
import com.prirero.android.modules.feed.data.TopLevelFeedContent
import common.Logger
import o.ImageLoader

/**
 * Sets up a feed block that stands in the feed itself (a comment or post): the author and channel,
 * the text with its links and expand button, the media, attachments, the footer's buttons (like,
 * comment, ...), the moderator's buttons, the menu and the replies (inline blocks) under it.
 */
abstract class TopLevelFeedBlockCreator<C : TopLevelFeedContent, H : TopLevelFeedBlockCreator.FeedViewHolder> : BaseFeedBlockCreator<C, H>() {

    override fun setupBlockView(): TopLevelFeedBlockCreator<C, H> {
        super.setupBlockView()
        val actions = actions
        addButtons(viewHolder.llRightActions, actions.rightActions, getFooterToolbarTextSize(viewHolder.blockView.context))
        createInnerBlocks()
        return this
    }

    /** The author's name, followed by the channel it was posted in ("in" + name) when there is one. */
    protected fun setupPaxNameAndFeedChannel(nameView: TextView) {
        val channel = blockContent.feedChannel
        nameView.text = if (channel?.name.isNullOrEmpty()) blockContent.titleText
            else "${blockContent.titleText} ${channel!!.preposition.orEmpty()} ${channel.name}"
    }

    /**
     * The text, cut at [COLLAPSED_LENGTH] characters behind the expand button unless the whole text
     * is to be shown; the attachments show with the whole text. Web, e-mail and phone links and the
     * content's linked texts are made tappable.
     */
    protected fun placeText(text: String?, textView: TextView, expandButton: TextView, attachments: ViewGroup, showFullText: Boolean) {
        val message = text.orEmpty()
        textView.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
        val collapsed = !showFullText && message.length > COLLAPSED_LENGTH
        textView.text = if (collapsed) message.substring(0, COLLAPSED_LENGTH) + "…" else message
        expandButton.visibility = if (collapsed) View.VISIBLE else View.GONE
        attachments.visibility = if (collapsed) View.GONE else View.VISIBLE
        applyLinks(textView)
        expandButton.setOnClickListener {
            textView.text = message
            expandButton.visibility = View.GONE
            attachments.visibility = View.VISIBLE
            applyLinks(textView)
        }
    }

    private fun applyLinks(textView: TextView) {
        try {
            FeedHelper.applyLinks(textView, blockContent.links.takeIf { it.isNotEmpty() }, actions.links)
        } catch (e: RuntimeException) {
            // the text shows without its links
            Logger.error(e)
        }
    }

    /** The video of the block plays full screen from its image: the holder keeps its URL for that. */
    protected fun setupVideoView() {
        viewHolder.videoUrlWithPath = blockContent.videoUrl
        viewHolder.videoView?.visibility = View.GONE
    }

    /** One row per attachment: its title, and its action on a tap. */
    protected fun addAttachments(container: LinearLayout, attachments: List<FeedAttachment>) {
        container.removeAllViews()
        for (attachment in attachments) {
            container.addView(TextView(container.context).apply {
                text = listOfNotNull(attachment.title, attachment.subtitle).joinToString("\n")
                attachment.action?.let { action -> setOnClickListener(AppScriptButtonClickListener(action)) }
            })
        }
    }

    /** The menu icon shows when the block has a menu with entries. */
    protected fun setupContextualMenu(icon: ImageView, menu: FeedContextualMenu?) {
        icon.visibility = if (menu?.actions.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The block's menu at [anchor]: an entry's tap runs its app script. */
    protected fun showContextualMenu(anchor: View, menu: FeedContextualMenu?) {
        val entries = menu?.actions ?: return
        val popup = PopupMenu(anchor.context, anchor)
        entries.forEachIndexed { index, entry -> popup.menu.add(0, index, index, entry.label) }
        popup.setOnMenuItemClickListener { item ->
            val entry = entries[item.itemId]
            AppScriptButtonClickListener(AppScriptInfo(entry.path, entry.params)).onClick(anchor)
            true
        }
        popup.show()
    }

    /** The supplementary icon (e.g. a pinned mark), or its text, at the block's corner. */
    protected fun setupSupplementaryImage(imageView: ImageView) {
        val iconUrl = blockContent.supplementaryIconUrl
        imageView.visibility = if (iconUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!iconUrl.isNullOrEmpty()) {
            ImageLoader.loadPlainImage(iconUrl, imageView)
        }
        viewHolder.supplementaryText?.apply {
            text = blockContent.supplementaryText
            visibility = if (blockContent.supplementaryText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** The footer's buttons (its actions, its footer block, or else the left actions). */
    protected fun setupFooter(data: BlockData<C, MultipleActionBlockData<C>.Actions>, container: LinearLayout) {
        val footerActions = getFooterActionList(data.actions)
        val textSize = if (hasFooterActions(data.actions.feedToolbarActions)) getFooterToolbarTextSize(container.context)
            else getFooterBlockTextSize(container.context)
        addButtons(container, footerActions, textSize)
        viewHolder.footerSeparator?.visibility = container.visibility
    }

    protected fun setupModeratorToolbar(container: LinearLayout, moderatorActions: List<AppScriptButton>) {
        addButtons(container, moderatorActions, getFooterBlockTextSize(container.context))
        viewHolder.moderatorSeparator?.visibility = container.visibility
    }

    /** A block without footer buttons keeps a margin under its content. */
    protected fun applyBottomPadding() {
        val layout = viewHolder.mainLayout
        val padding = if (viewHolder.llFooterBlock.visibility == View.VISIBLE) 0
            else layout.resources.getDimensionPixelSize(R.dimen.cardview_margin)
        layout.setPadding(layout.paddingLeft, layout.paddingTop, layout.paddingRight, padding)
    }

    /**
     * One text button per app-script button: a tap runs its script; an answer that changes the
     * button (a like's label) redraws the row, a list of buttons replaces it.
     */
    private fun addButtons(container: LinearLayout, buttons: List<AppScriptButton>, textSize: Float) {
        cleanActionsContainer(container)
        showOrHideActionContainer(buttons, container)
        for (button in buttons) {
            container.addView(TextView(container.context).apply {
                text = button.label
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                setOnClickListener(AppScriptButtonClickListener(button.action, getBlockInfo(), button, viewHolder,
                    object : AppScriptButtonClickListener.OnResult {
                        override fun onSuccess(viewHolder: BlockCreator.BlockViewHolder?, action: AppScriptButton?, blockInfo: BlockInfo<*, *>?, actions: List<AppScriptButton>) {
                            container.post { addButtons(container, actions.ifEmpty { buttons }, textSize) }
                        }

                        override fun onError(error: Throwable, viewHolder: BlockCreator.BlockViewHolder?, blockInfo: BlockInfo<*, *>?) {
                            Logger.error(error)
                        }
                    }))
            })
        }
    }

    /** The replies under the block, one row each: the author, the time and the message. */
    override fun createInnerBlocks() {
        val container = viewHolder.llInnerBlocks
        container.removeAllViews()
        for (inline in blockContent.inlineBlocks) {
            val content = inline.embeddedBlockData?.content ?: continue
            val row = LayoutInflater.from(container.context).inflate(R.layout.block_feed_inline, container, false)
            row.findViewById<TextView>(R.id.tvName).text = content.titleText
            row.findViewById<TextView>(R.id.tvTime).text = content.time
            row.findViewById<TextView>(R.id.tvComment).text = content.message
            container.addView(row)
        }
    }

    open class FeedViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val mainLayout: ViewGroup = blockView.findViewById(R.id.tvMainLayout)
        val imageLayout: ViewGroup = blockView.findViewById(R.id.rlImage)
        val imageView: ImageView = blockView.findViewById(R.id.ivImage)
        val videoView: View? = blockView.findViewById(R.id.pvVideo)
        var videoUrlWithPath: String? = null
        val llAttachments: LinearLayout = blockView.findViewById(R.id.llAttachments)
        val supplementaryImage: ImageView = blockView.findViewById(R.id.ivSupplementary)
        val supplementaryText: TextView? = blockView.findViewById(R.id.tvSupplementary)
        val llFooterBlock: LinearLayout = blockView.findViewById(R.id.llFooterBlock)
        val footerSeparator: View? = blockView.findViewById(R.id.footerBlockLineSeparator)
        val moderatorFooter: LinearLayout = blockView.findViewById(R.id.llModeratorFooter)
        val moderatorSeparator: View? = blockView.findViewById(R.id.moderatorBarBlockLineSeparator)
        val llRightActions: LinearLayout = blockView.findViewById(R.id.llRightActions)
        val llInnerBlocks: LinearLayout = blockView.findViewById(R.id.llInnerBlocks)
    }

    companion object {
        /** A longer text shows this many characters until expanded. */
        const val COLLAPSED_LENGTH = 200
    }
}

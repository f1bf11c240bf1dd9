/*
 * Binds a comment block of the feed to its views and themes it. setupBlockView runs the parent
 * setup, clears the avatar, then shows a loaded avatar or letter initials. It then fills the name,
 * the details line, the text, media and attachments, and wires the menu, footer, moderator toolbar
 * and click listeners from the embedded block data. themeBlockView applies parent theming, then a
 * bold name and a background color. FeedCommentViewHolder finds the views once, reusing the title
 * view as the name field.
 */
package com.prirero.android.modules.feed

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.modules.feed.data.CommentContent
import util.AppServices
import o.ImageLoader
import core.LetterAvatars
import o.TextDrawable

/**
 * Sets up comment blocks of the feed.
 */
class CommentBlockCreator : TopLevelFeedBlockCreator<CommentContent, CommentBlockCreator.FeedCommentViewHolder>() {

    override fun setupBlockView(): CommentBlockCreator {
        super.setupBlockView()

        // Both slots are cleared because the avatar can land in either one: a loaded image goes in
        // the drawable, while initials go in the background, so leftovers from an earlier bind
        // would otherwise remain.
        with(viewHolder) {
            ivProfile.setImageDrawable(null)
            ivProfile.background = null
        }

        val commentContent = blockContent!!

        val profilePictureUrl = commentContent.avatarUrl
        // The placeholder URL shows initials right away only when the preference allows it; any
        // other case tries a load, and a failed load shows initials without checking the
        // preference.
        if (profilePictureUrl.contains("icon.nophoto/file.png") && AppServices.preferences().shouldShowUserInitials()) {
            showUserInitials()
        }
        else {
            ImageLoader.loadImageWithCallback(profilePictureUrl, viewHolder.ivProfile, object : ImageLoader.ImageCallback() {
                override fun onLoadingFailed(e: Exception?) {
                    showUserInitials()
                }
            })
        }

        setupPaxNameAndFeedChannel(viewHolder.tvPaxName)

        // Joins time, company and position with bullets, skipping empty parts, e.g. time "2h",
        // empty company, position "Dev" gives "2h • Dev".
        with(StringBuilder()) {
            if (!TextUtils.isEmpty(commentContent.time)) {
                append(commentContent.time)
            }
            if (!TextUtils.isEmpty(commentContent.time) && !TextUtils.isEmpty(commentContent.company)) {
                append(" • ")
            }
            if (!TextUtils.isEmpty(commentContent.company)) {
                append(commentContent.company)
            }
            // A separator goes before the position only if time or company was written, so no
            // leading bullet appears.
            if ((!TextUtils.isEmpty(commentContent.company) || !TextUtils.isEmpty(commentContent.time)) && !TextUtils.isEmpty(commentContent.position)) {
                append(" • ")
            }
            if (!TextUtils.isEmpty(commentContent.position)) {
                append(commentContent.position)
            }
            viewHolder.tvUserDetails.apply {
                // With all three parts empty the builder is empty and the details line is hidden.
                visibility = if (TextUtils.isEmpty(this@with)) View.GONE else View.VISIBLE
                text = this@with
            }
        }

        viewHolder.btnExpand.text = AppServices.trHelper().translate("feed.text_expand")

        placeText(commentContent.message, viewHolder.tvComment, viewHolder.btnExpand, viewHolder.llAttachments, commentContent.isShowFullText)

        setupVideoView()

        FeedHelper.bindPostImage(commentContent.commentImageUrl, viewHolder.imageLayout, viewHolder.imageView, commentContent.isVideoContent, viewHolder.videoUrlWithPath, commentContent.videoId, commentContent.imageAspectRatio)

        addAttachments(viewHolder.llAttachments, commentContent.attachments)

        // The cast throws if the block info is not a CommentBlockInfo.
        with(getBlockInfo() as CommentBlockInfo) {
            setupContextualMenu(viewHolder.contextualMenuIcon, embeddedBlockData.actions.feedContextualMenu)

            setupSupplementaryImage(viewHolder.supplementaryImage)

            setupFooter(embeddedBlockData, viewHolder.llFooterBlock)

            setupModeratorToolbar(viewHolder.moderatorFooter, embeddedBlockData.actions.moderatorActions)

            applyBottomPadding()

            // If building the profile listener throws IllegalArgumentException, none of these four
            // click listeners are set, including the menu one.
            try {
                val profileClickListener = AppScriptButtonClickListener(embeddedBlockData.actions.feedProfile)

                viewHolder.ivProfile.setOnClickListener(profileClickListener)
                viewHolder.tvUserDetails.setOnClickListener(profileClickListener)
                viewHolder.tvPaxName.setOnClickListener(profileClickListener)

                viewHolder.contextualMenuIcon.setOnClickListener {
                    showContextualMenu(it, embeddedBlockData.actions.feedContextualMenu)
                }
            }
            catch (ignore: IllegalArgumentException) {
                // Listener setup failures are ignored
            }
        }

        // Returns itself so calls can be chained.
        return this
    }

    /**
     * For cases where proper avatar url can not be loaded to the avatar view, show initials instead.
     */
    private fun showUserInitials() {
        // Nothing is drawn when the title is null or no initials come back; the color comes from
        // the name's hash, so equal names get equal colors.
        blockContent?.titleText?.let { name ->
            LetterAvatars.initials(name)?.let { initials ->
                viewHolder.ivProfile.background = TextDrawable.builder().build(initials, LetterAvatars.colorForHash(name.hashCode()))
            }
        }
    }

    override fun themeBlockView(): CommentBlockCreator {
        super.themeBlockView()

        viewHolder.tvPaxName.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        // NullNode means no block-specific theme data is given, so only the contrast color
        // applies.
        Themer.themeView(viewHolder.mainLayout, NullNode.instance, ContrastModeColor.Background3)

        return this
    }

    class FeedCommentViewHolder(blockView: ViewGroup) : TopLevelFeedBlockCreator.FeedViewHolder(blockView) {

        /**
         * The title resolves to R.id.tvName, which becomes tvPaxName below; the !! throws if the
         * layout lacks that view.
         */
        override val blockTitleId get() = R.id.tvName

        val tvPaxName: TextView = titleView!!
        val tvUserDetails: TextView = blockView.findViewById(R.id.tvInfo)
        val tvComment: TextView = blockView.findViewById(R.id.tvComment)
        val btnExpand: TextView = blockView.findViewById(R.id.btnExpand)
        val ivProfile: ImageView = blockView.findViewById(R.id.ivProfile)
        val contextualMenuIcon: ImageView = blockView.findViewById(R.id.ivContextualMenu)
    }

}

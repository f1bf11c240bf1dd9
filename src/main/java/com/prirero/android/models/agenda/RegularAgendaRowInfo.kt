/*
 * Models one regular agenda row that is filled from JSON (tags and inline images on top of the
 * base row data) and draws itself into a RegularAgendaViewHolder. bindToViewHolder is the entry
 * point: it sets times, title, subtitle and the live indicator, then rebuilds the tag chips and
 * round inline images inside their flexbox layouts, then handles the registration check mark and
 * the contrast-mode colors. Both flexbox layouts are cleared first because recycled holders keep
 * their old child views. Inline images come either from an image URL load or from a drawn initials
 * or oval drawable, depending on the user-initials preference and on whether the load fails.
 */
package com.prirero.android.models.agenda

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.TextView
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.flexbox.FlexboxLayout
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.EventTheme
import java.io.Serializable
import core.LetterAvatars
import o.BorderStyle
import o.DeviceUtils
import o.ImageLoader
import o.TextDrawable
import o.TriangleIconDrawable
import shared.AppServices
import util.makeGone
import util.makeVisible
import util.setVisibleOrGone

/**
 * Row model and binder in one object; the deserialized data stays fixed while the same instance
 * may be bound to different recycled holders.
 */
class RegularAgendaRowInfo : BaseAgendaRowInfo() {
    /**
     * Read from the "tags" JSON key; stays null when absent, and binding treats null the same as
     * an empty list by hiding the tags layout.
     */
    @JsonProperty("tags")
    var tags: List<Tag>? = null
        private set

    /**
     * Read from the "inline_images" JSON key; null and empty both hide the images layout.
     */
    @JsonProperty("inline_images")
    var inlineImages: List<InlineImage>? = null
        private set

    /**
     * Set at the end of bindToViewHolder, so it refers to the holder binding that most recently
     * displayed this row.
     */
    private var binding: RowAgendaRegularBinding? = null

    /**
     * Colors stay raw strings here and are parsed only at bind time, with a fallback color when
     * parsing fails.
     */
    class Tag : Serializable {

        @JsonProperty("label")
        var label: String? = null
            private set

        /**
         * Text color string for the chip; parsed with white as the fallback.
         */
        @JsonProperty("font_color")
        var fontColor: String? = null
            private set

        /**
         * Chip background color string; parsed with the theme primary color as the fallback.
         */
        @JsonProperty("background_color")
        var backgroundColor: String? = null
            private set


        override fun toString(): String {
            return "Tag{" +
                    "label='" + label + '\''.toString() +
                    ", font_color='" + fontColor + '\''.toString() +
                    ", backgroundColor='" + backgroundColor + '\''.toString() +
                    '}'.toString()
        }

        companion object {

            /**
             * A fixed serialVersionUID keeps Java serialization from rejecting Tag instances after
             * the class changes.
             */
            private const val serialVersionUID = 962804084259878542L
        }
    }

    /**
     * A URL that is null or empty makes the title the source for an initials avatar.
     */
    class InlineImage : Serializable {

        @JsonProperty("url")
        var url: String? = null
            private set

        @JsonProperty("title")
        var title: String? = null
            private set


        override fun toString(): String {
            return "InlineImage{" +
                    "title='" + title + '\''.toString() +
                    ", url='" + url + '\''.toString() +
                    '}'.toString()
        }

        companion object {

            private const val serialVersionUID = 7130477987343384108L
        }
    }


    override fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, simpleDayInfo: String) {
        // Other holder types are skipped silently, so a mismatched adapter view type shows an
        // unbound row.
        if (holder !is AgendaDayRecyclerAdapter.RegularAgendaViewHolder) return
        val binding = holder.binding

        binding.liveIndicator.root.setVisibleOrGone(isLive())
        binding.verticalLiveIndicator.setVisibleOrGone(isLive())

        binding.startTime.text = start
        binding.liveIndicator.liveIndicatorTv.text = AppServices.trHelper().getString("agenda_discover.live")
        // End time is hidden for both null and empty strings; start time is always shown as given.
        binding.endTime.setVisibleOrGone(!end.isNullOrEmpty())
        binding.endTime.text = end

        binding.title.text = title
        if (TextUtils.isEmpty(subtitle)) {
            binding.subtitle.makeGone()
        } else {
            binding.subtitle.text = subtitle
            binding.subtitle.makeVisible()
        }

        // Without this clearing, a recycled holder would keep the previous row's chips and images
        // and add the new ones after them.
        binding.tagsLayout.removeAllViews()
        binding.imagesLayout.removeAllViews()
        val context = binding.tagsLayout.context

        // Reapplied on each bind so a typeface changed on a recycled title view does not carry
        // over.
        binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        tags?.let { tags ->
            if (tags.isNotEmpty()) {
                // Margins go only on the right and bottom, so wrapped chips get gaps between them
                // without a leading offset.
                val tagMargins = DeviceUtils.dpToPx(4f).toInt()

                for (tag in tags) {
                    val button = TextView(context)

                    val params = FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    params.setMargins(0, 0, tagMargins, tagMargins)
                    button.layoutParams = params

                    val shapeDraw = context.resources.getDrawable(R.drawable.shape_tag)
                    // SRC_ATOP tints only the opaque pixels of the tag shape, so the rounded
                    // outline keeps its form in the tag's color.
                    shapeDraw.setColorFilter(
                        ThemeHelper.getInstance().parseColor(tag.backgroundColor!!, Themer.getPrimaryColor()),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    button.background = shapeDraw
                    button.text = tag.label
                    button.setTextColor(ThemeHelper.getInstance().parseColor(tag.fontColor!!, Color.WHITE))
                    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    // Chips are excluded from accessibility, so screen readers do not announce
                    // them.
                    button.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    button.contentDescription = null
                    binding.tagsLayout.addView(button)
                }

                binding.tagsLayout.makeVisible()
            } else {
                binding.tagsLayout.makeGone()
            }
        } ?: run {
            binding.tagsLayout.makeGone()
        }

        inlineImages?.let { inlinesImages ->
            if (inlinesImages.isNotEmpty()) {
                // Each inline image is a 42dp square with 6dp right and bottom spacing.
                val iconsSize = DeviceUtils.dpToPx(42f).toInt()
                val iconsMargin = DeviceUtils.dpToPx(6f).toInt()

                for (imageData in inlinesImages) {
                    val imageView = getInlineImage(context, imageData, iconsSize, iconsMargin)
                    binding.imagesLayout.addView(imageView)
                }

                binding.imagesLayout.makeVisible()
            } else {
                binding.imagesLayout.makeGone()
            }
        } ?: run {
            binding.imagesLayout.makeGone()
        }

        // The check mark uses the single shared companion drawable, and theming is applied to it
        // only when registered.
        showOrHideRegistrationCheckMark(binding, isRegistered, registeredImage)
        themeRegistrationCheckMarkIconEventually(binding, isRegistered)

        // Runs after the content is set, so these colors replace any left on recycled views.
        themeForContrastMode(binding)

        this.binding = binding
    }

    private fun themeForContrastMode(binding: RowAgendaRegularBinding) {
        val contrastHelper = AppServices.contrastModeHelper
        val enabled = contrastHelper.isCustomAppearance
        // Past rows get a light grey background unless contrast mode provides its own colors
        val backgroundColor =
            if (isInThePast && !enabled) {
                Color.parseColor("#F7F7F7")
            } else if (isInThePast || enabled) {
                if (isInThePast && enabled) contrastHelper.colorOrDefault(ContrastModeColor.Background4)
                else if (!isInThePast && enabled) contrastHelper.colorOrDefault(ContrastModeColor.Background3)
                else Color.WHITE
            } else Color.WHITE

        binding.root.setBackgroundColor(backgroundColor)
        // The divider is recolored only in contrast mode; otherwise it keeps whatever color it
        // already has.
        if (enabled) binding.horizontalDivider.setBackgroundColor(contrastHelper.colorOrDefault(ContrastModeColor.Background2))

        // No row-specific directives are passed; each Themer call gets only this NullNode and a
        // ContrastModeColor key for its view.
        val directives: JsonNode = NullNode.getInstance()
        Themer.themeBackground(binding.rowAgendaContainer, directives, ContrastModeColor.Background3)
        Themer.applyTextColor(null, binding.startTime, directives, ContrastModeColor.Foreground2)
        Themer.applyTextColor(null, binding.endTime, directives, ContrastModeColor.Foreground2)
        Themer.applyTextColor(null, binding.subtitle, directives, ContrastModeColor.Foreground2)
        Themer.applyTextColor(null, binding.title, directives, ContrastModeColor.Foreground1)
    }

    /**
     * When registered, the image is replaced with the given drawable, which may be null.
     */
    fun showOrHideRegistrationCheckMark(binding: RowAgendaRegularBinding, isRegistered: Boolean, checkMarkRight: TriangleIconDrawable?) {
        if (isRegistered) {
            binding.registeredCheck.setImageDrawable(checkMarkRight)
            binding.registeredCheck.makeVisible()
        } else {
            binding.registeredCheck.makeGone()
        }
    }

    /**
     * Theming applies only when the current theme has a "sessionslist_nav" entry containing
     * "list_row"; if either is missing, the icon keeps its default look.
     */
    fun themeRegistrationCheckMarkIconEventually(binding: RowAgendaRegularBinding, isRegistered: Boolean) {
        if (isRegistered) {
            val eventTheme = getEventTheme()
            val nav = eventTheme.getNav("sessionslist_nav")
            if (nav != null && nav.get("list_row") != null) {
                // Looks up the nav a second time instead of reusing nav, so it reads the same
                // theme twice within one call.
                val themeDirectives = eventTheme.getNav("sessionslist_nav").get("list_row")
                themeCheckMarkRight(binding.registeredCheck, themeDirectives)
            }
        }
    }

    fun themeCheckMarkRight(registeredCheck: ImageView?, themeDirectives: JsonNode?) {
        Themer.applyCheckMarkTheme(registeredCheck, themeDirectives)
    }

    /**
     * Reads the theme at call time, so a theme change takes effect on the next bind.
     */
    fun getEventTheme(): EventTheme {
        return ThemeHelper.getInstance().currentTheme()
    }

    /**
     * Case trace: a null URL with initials on gives a drawn avatar right away; any other case
     * starts an image load, with the no-photo fallback given only when initials are off.
     */
    private fun getInlineImage(context: Context, imageData: InlineImage, iconsSize: Int,
                               iconsMargin: Int): ImageView {
        val imageView = ImageView(context)

        val params = FlexboxLayout.LayoutParams(iconsSize, iconsSize)
        params.setMargins(0, 0, iconsMargin, iconsMargin)
        imageView.layoutParams = params

        val showUserInitials = AppServices.preferences().shouldShowUserInitials()

        if (imageData.url == null && showUserInitials) {
            imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData))
        } else {
            // With initials on, only a non-null URL reaches this point; with initials off, a null
            // URL is passed as an empty string.
            val imageUrl = imageData.url ?: ""
            val fallbackImage = ImageLoader.resolveUrl("icon.nophoto/file.png")

            ImageLoader.loadCircleImageWithBorder(imageUrl, imageView, if (!showUserInitials) fallbackImage else null, true,
                    object : ImageLoader.ImageCallback() {
                        override fun onLoadingFailed(e: Exception?) {
                            // With initials off, a failed load is left to the no-photo fallback
                            // passed to the loader.
                            if (!showUserInitials) return

                            // The swap is posted to the Handler of the current thread's looper
                            // rather than run inside the callback.
                            val handler = Handler()
                            handler.post { imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData)) }
                        }

                        override fun onLoadingComplete(resource: Drawable) {
                            // If no drawable is delivered, the fallback is initials when enabled,
                            // otherwise a second circle load of the no-photo icon.
                            if (resource != null) {
                                imageView.setImageDrawable(resource)
                            } else if (showUserInitials) {
                                imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData))
                            } else {
                                ImageLoader.loadCircleImage(ImageLoader.resolveUrl("icon.nophoto/file.png"), imageView, null, true,
                                        object : ImageLoader.ImageCallback() {})
                            }
                        }
                    }, BorderStyle(2, context.resources.getColor(R.color.divider)))
        }

        return imageView
    }

    /**
     * Initials are drawn only when the URL is empty and the title is not; otherwise the result is
     * an oval tinted with the primary color.
     */
    fun buildInlineRoundImageDrawable(imageData: InlineImage): Drawable {
        val imageUrl = imageData.url
        val title = imageData.title

        return if (TextUtils.isEmpty(imageUrl) && title!!.isNotEmpty()) {
            getRoundTextDrawable(LetterAvatars.initials(title))
        } else {
            val shapeDrawable = getOvalShapeDrawable()
            shapeDrawable.setColorFilter(Themer.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP)
            shapeDrawable
        }
    }

    /**
     * A null key hashes to 0 in Kotlin, so it always maps to the same color.
     */
    fun getMaterialColor(key: Any?): Int {
        return LetterAvatars.colorForHash(key.hashCode())
    }

    /**
     * The text is drawn on the theme primary color.
     */
    fun getRoundTextDrawable(text: String?): Drawable {
        return TextDrawable.builder().build(text, Themer.getPrimaryColor())
    }

    fun getOvalShapeDrawable(): ShapeDrawable {
        return ShapeDrawable(OvalShape())
    }

    companion object {

        private const val serialVersionUID = -3845899632905316365L

        /**
         * One drawable instance is shared by every row, so changing it changes the check mark in
         * all registered rows.
         */
        private val registeredImage = TriangleIconDrawable()

    }
}

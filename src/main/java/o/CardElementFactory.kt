/*
 * Turns a raw card element model into a typed `CardElement` for display, with each element getting
 * a fresh id and, for most kinds, a spec built from its config. `createCardElement` branches on
 * the element type and calls `createSpec`, which branches on the same type again and casts the
 * config to the matching config class. Each branch's cast result must match the spec class the
 * first switch expects. `marginsOf` fills in margins for each spec, and the shared Jackson mapper
 * is used only for side-title action parameters.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.cardblock.elements.CardElementConfig
import com.prirero.android.cardblock.elements.CardElementImpl
import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.cardblock.elements.CardElementType
import com.prirero.android.cardblock.elements.carousel.CarouselElementConfig
import com.prirero.android.cardblock.elements.image.ImageElementConfig
import com.prirero.android.cardblock.elements.mediatext.MediaTextElementConfig
import com.prirero.android.cardblock.elements.text.TextElementConfig
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.cardblock.elements.divider.DividerElementConfig
import app.BlockModelMapper
import java.util.UUID

/**
 * One shared mapper, used only to turn a side-title action's parameters into a string-keyed map.
 */
private val mapper = ObjectMapper()

fun createCardElement(impl: CardElementImpl<*>, isPreview: Boolean): CardElement {
    // A random id is made on every call, so building the same model twice gives two elements with
    // different ids.
    val id = UUID.randomUUID().toString()
    return when (impl.elementType) {
        // The text falls back to an empty string when the config is not a text config, but
        // `createSpec` has already cast that config hard for this type.
        CardElementType.TEXT -> TextElement(
            id = id,
            textConfig = createSpec(impl, isPreview) as TextElementSpec,
            text = (impl.cardElementConfig as? TextElementConfig)?.text ?: ""
        )
        CardElementType.MEDIATEXT -> MediaTextElement(
            id = id,
            spec = createSpec(impl, isPreview) as MediaTextElementSpec
        )
        // Actions elements carry only the id and no spec; `createSpec` is not called for them.
        CardElementType.ACTIONS -> ActionsElement(id)
        CardElementType.IMAGE -> ImageElement(
            id = id,
            config = createSpec(impl, isPreview) as ImageElementSpec,
            url = (impl.cardElementConfig as ImageElementConfig).url
        )
        // The unsupported kinds and a missing type share one branch, whose spec comes from the
        // catch-all branch of `createSpec`.
        CardElementType.VIDEO, CardElementType.TAG, CardElementType.UNKNOWN, null -> PlaceholderElement(
            id = id,
            spec = createSpec(impl, isPreview) as PlaceholderElementSpec
        )
        CardElementType.CAROUSEL -> {
            val config = impl.cardElementConfig as? CarouselElementConfig
            // A missing config or missing block list gives an empty sequence. Each block is
            // otherwise converted with the same preview flag. The list is built eagerly and then
            // wrapped, so the conversion happens here rather than later.
            val cardInfos = config?.cardBlockInfos
                ?.map { BlockModelMapper.buildCardInfo(it, isPreview) }
                ?.asSequence() ?: emptySequence()
            CarouselElement(
                id = id,
                config = createSpec(impl, isPreview) as CarouselElementSpec,
                items = cardInfos
            )
        }
        CardElementType.DIVIDER -> DividerElement(
            id = id,
            config = createSpec(impl, isPreview) as DividerElementSpec
        )
    }
}

private fun createSpec(impl: CardElementImpl<*>, isPreview: Boolean): ElementSpec =
    when(impl.elementType) {
        CardElementType.TEXT -> {
            val config = impl.cardElementConfig as TextElementConfig

            // Missing text settings default to size 14, 30 lines and zero margins on every side.
            TextElementSpec(
                margin = marginsOf(config, 0, 0, 0, 0),
                size = config.size ?: 14,
                color = config.color ?: "#808080",
                style = config.style ?: "",
                alignment = config.alignment ?: "",
                maxNumOfLines = config.maxNumOfLines ?: 30
            )
        }
        CardElementType.MEDIATEXT -> {
            val config = impl.cardElementConfig as MediaTextElementConfig

            // An empty title becomes null. A size that is null, zero or negative falls back to its
            // default, so a title size of -3 becomes 18 and a subtitle size of 0 becomes 16.
            // Missing line limits become `Int.MAX_VALUE`.
            MediaTextElementSpec(
                title = config.title.takeIf { it.isNotEmpty() },
                titleColor = config.titleColor.takeIf { !it.isNullOrEmpty() } ?: "#808080",
                titleSize = config.titleSize.takeIf { it ?: 0 > 0 } ?: 18,
                titleType = config.titleStyle?.let(TextElementStyleType::fromString) ?: MediaTextElementSpec.defaultTitleType(),
                titleMaxNumOfLines = config.titleMaxNumOfLines ?: Int.MAX_VALUE,
                subtitle = config.subtitle.takeIf { !it.isNullOrEmpty() },
                subtitleColor = config.subtitleColor.takeIf { !it.isNullOrEmpty() } ?: "#808080",
                subtitleSize = config.subtitleSize.takeIf { it ?: 0 > 0 } ?: 16,
                subTitleMaxNumOfLines = config.subTitleMaxNumOfLines ?: Int.MAX_VALUE,
                subTitleType = config.subtitleStyle?.let(TextElementStyleType::fromString) ?: MediaTextElementSpec.defaultSubtitleType(),
                sideTitle = config.sideTitle.takeIf { !it.isNullOrEmpty() },
                sideTitleColor = config.sideTitleColor.takeIf { !it.isNullOrEmpty() } ?: "#808080",
                sideTitleSize = config.sideTitleSize.takeIf { v -> v ?: 0 > 0 } ?: 14,
                sideTitleStyle = config.sideTitleStyle?.let(TextElementStyleType::fromString) ?: MediaTextElementSpec.defaultSideTitleType(),
                sideTitleAction = config.sideTitleAction?.let {
                    // The action's parameters are converted through Jackson into a `Map<String,
                    // Any>` before the action info is built from the path.
                    AppScriptInfo.fromPathAndParams(
                        actionPath = it.actionPath,
                        actionInfo = mapper.convertValue(it.actionParams, object : TypeReference<Map<String, Any>>() {
                        })
                    )
                },
                shouldWrapDynamicTags = isPreview,

                imageUrl = config.imageUrl ?: "",
                imageWidth = config.imageWidth ?: 0,
                imageHeight = config.imageHeight ?: 0,
                imageCornerRadius = config.imageCornerRadius ?: 0,
                imageShape = config.imageShape?.let(CardElementShape::fromString) ?: CardElementShape.SQUARE,

                dimensions = marginsOf(config, 8, 8, 8, 8)
            )
        }
        // Every missing image setting defaults to zero, an empty string or `0f`, with no non-zero
        // fallbacks, unlike the media-text branch.
        CardElementType.IMAGE -> {
            val config = impl.cardElementConfig as ImageElementConfig
            ImageElementSpec(
                margin = marginsOf(config, 0, 0, 0, 0),
                width = config.width ?: 0,
                height = config.height ?: 0,
                maxWidth = config.maxWidth ?: 0,
                cornerRadius = config.cornerRadius ?: 0,

                title = config.title ?: "",
                titleColor = config.titleColor ?: "",
                titleSize = config.titleSize ?: 0,
                titleStyle = config.titleStyle ?: "",
                titleMaxLines = config.titleMaxLines ?: 0,
                subtitle = config.subtitle ?: "",
                subtitleColor = config.subtitleColor ?: "",
                subtitleSize = config.subtitleSize ?: 0,
                subtitleStyle = config.subtitleStyle ?: "",

                overlayColor = config.overlayColor ?: "",
                overlayOpacity = config.overlayOpacity?.toFloat() ?: 0f
            )
        }
        // A carousel child weight defaults to 0.5 when none is configured.
        CardElementType.CAROUSEL -> {
            val config = impl.cardElementConfig as CarouselElementConfig
            CarouselElementSpec(
                margin = marginsOf(config, 0, 0, 0, 0),
                childWeight = config.cardWeight ?: 0.5
            )
        }
        CardElementType.DIVIDER -> {
            val config = impl.cardElementConfig as DividerElementConfig
            // The divider's color is passed through unchanged, and a missing thickness becomes 0.
            DividerElementSpec(marginsOf(config, 0, 0, 0, 0), config.color, config.thickness ?: 0)
        }
        else -> EmptySpec
    }

// A missing or zero margin falls back to the given default.
private fun marginsOf(c: CardElementConfig, top: Int, bottom: Int, left: Int, right: Int): Margin {
    // Parameters run top, bottom, left, right. For example, defaults of 8 with a configured top of
    // 0 and bottom of 4 give top 8, bottom 4, left 8, right 8. Negative margins are kept as given.
    var topMargin = top
    var bottomMargin = bottom
    var leftMargin = left
    var rightMargin = right
    // If the config has no margin object at all, every side keeps its default.
    c.cardElementMargin?.topMargin?.takeIf { it != 0 }?.let { topMargin = it }
    c.cardElementMargin?.bottomMargin?.takeIf { it != 0 }?.let { bottomMargin = it }
    c.cardElementMargin?.leftMargin?.takeIf { it != 0 }?.let { leftMargin = it }
    c.cardElementMargin?.rightMargin?.takeIf { it != 0 }?.let { rightMargin = it }
    // Left is stored as start and right as end in the result.
    return Margin(top = topMargin, start = leftMargin, end = rightMargin, bottom = bottomMargin)
}

package o

import app.CardBlockModel
import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import com.prirero.android.models.AppScriptInfo

// The card's elements in the feed's Compose form (made by createCardElement), and their configs ("specs").

/** An element of a card: its id; the action and config each element keeps itself. */
abstract class CardElement(id: String, action: AppScriptInfo? = null, config: Any? = null, extra: Any? = null) : blocks.FeedBlock() {
    open val id: String = id
    open fun elementId(): String = id
    override fun id(): String = elementId()
}

typealias ElementBase = CardElement
typealias BaseElement = CardElement
typealias Element = CardElement
typealias BlockElement = CardElement

/** An element's config: its margins and how it draws. */
abstract class ElementSpec

/** The config of an element that is drawn as nothing (a tag, a video or an unknown element). */
object EmptySpec : ElementSpec()

typealias PlaceholderElementSpec = ElementSpec

class PlaceholderElement(id: String, val spec: PlaceholderElementSpec) : CardElement(id, null, spec)

/** The config of an element whose margin is a property (an image's). */
abstract class ItemConfig(margin: Margin) : ElementSpec() {
    abstract val margin: Margin
}

/** The config of an element whose margin is read through marginValue (a carousel's). */
abstract class CarouselBase(margin: Margin) : ElementSpec() {
    abstract fun marginValue(): Margin
}

typealias Margin = common.Margins
typealias TextElementSpec = common.TextConfig
typealias ImageElementSpec = ImageConfig
typealias CarouselElementSpec = CarouselConfig
typealias DividerElementSpec = common.DividerConfig
typealias CarouselItem = CardBlockModel

class MediaTextElement(id: String, val spec: MediaTextElementSpec) : CardElement(id, null, spec)

/** A media-text element's config: title, subtitle and side title with their looks, the side title's action, the image. */
data class MediaTextElementSpec(
    val title: String?,
    val titleColor: String,
    val titleSize: Int,
    val titleType: TextElementStyleType,
    val titleMaxNumOfLines: Int,
    val subtitle: String?,
    val subtitleColor: String,
    val subtitleSize: Int,
    val subTitleMaxNumOfLines: Int,
    val subTitleType: TextElementStyleType,
    val sideTitle: String?,
    val sideTitleColor: String,
    val sideTitleSize: Int,
    val sideTitleStyle: TextElementStyleType,
    val sideTitleAction: AppScriptInfo?,
    val shouldWrapDynamicTags: Boolean,
    val imageUrl: String,
    val imageWidth: Int,
    val imageHeight: Int,
    val imageCornerRadius: Int,
    val imageShape: CardElementShape,
    val dimensions: Margin
) : ElementSpec() {
    companion object {
        fun defaultTitleType() = TextElementStyleType.BOLD
        fun defaultSubtitleType() = TextElementStyleType.NORMAL
        fun defaultSideTitleType() = TextElementStyleType.NORMAL
    }
}

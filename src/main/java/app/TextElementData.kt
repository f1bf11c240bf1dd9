/*
 * Holds the settings of one text element: its content, typography, spacing, colour, visibility,
 * link, shape and optional script. It also holds a RememberedRef, which is passed to the
 * ElementData base and returned by rememberedRef. The three style fields are var, so they can be
 * reassigned after construction, and the companion supplies fixed style constants.
 */
package app

import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import com.prirero.android.models.AppScriptInfo

data class TextElementData(
    val id: String?,
    val name: String,
    val fontSize: Int,
    var style: TextElementStyleType,
    val maxLines: Int,
    val hint: String?,
    val text: String,
    val paddingTop: Int,
    val paddingBottom: Int,
    var headStyle: TextElementStyleType,
    val subtitle: String?,
    val description: String,
    val color: Int,
    var accentStyle: TextElementStyleType,
    val script: AppScriptInfo?,
    val visible: Boolean,
    val url: String?,
    val marginStart: Int,
    val marginEnd: Int,
    val gravity: Int,
    val shape: CardElementShape,
    private val transformer: RememberedRef
) : ElementData(transformer) {

    companion object {
        private val BOLD_STYLE = TextElementStyleType.BOLD
        private val DEFAULT_STYLE = TextElementStyleType.NORMAL
        /**
         * DEFAULT_STYLE and PLAIN_STYLE both hold NORMAL, so fallbackStyle and regularStyle return
         * the same value.
         */
        private val PLAIN_STYLE = TextElementStyleType.NORMAL

        val emphasisStyle: TextElementStyleType
            get() = BOLD_STYLE

        val fallbackStyle: TextElementStyleType
            get() = DEFAULT_STYLE

        val regularStyle: TextElementStyleType
            get() = PLAIN_STYLE
    }

    /**
     * Returns the same transformer that the constructor also hands to the ElementData superclass.
     */
    override fun rememberedRef(): RememberedRef = transformer
}

/*
 * Holds a text string and its TextConfig under an id, passing null and the config to the
 * BlockElement base.
 */
package o

import com.prirero.android.models.AppScriptInfo
import common.TextConfig

class TextElement(override val id: String, val textConfig: TextConfig, val text: String) :
    BlockElement(id, null, textConfig) {
    /**
     * Never assigned, so equals compares null with null and toString prints null.
     */
    private val action: AppScriptInfo? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextElement) return false
        if (id != other.id) return false
        if (action != other.action) return false
        if (textConfig != other.textConfig) return false
        if (text != other.text) return false
        return true
    }

    // action is always null, so it adds nothing to the hash
    override fun hashCode(): Int {
        // 961 is 31 squared, the factor the zero action term would have carried.
        return (id.hashCode() * 961 + textConfig.hashCode()) * 31 + text.hashCode()
    }

    override fun toString(): String {
        return "TextElement(id=$id, action=$action, textConfig=$textConfig, text=$text)"
    }
}

/*
 * Models an image element with an id, a config and a url, passes id and config up to ElementBase,
 * and compares instances by value.
 */
package o

import com.prirero.android.models.AppScriptInfo

class ImageElement(override val id: String, val config: ImageConfig, val url: String) : ElementBase(id, null, config, null) {
    private val action: AppScriptInfo? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageElement) return false

        if (id != other.id) return false
        if (action != other.action) return false
        if (config != other.config) return false
        if (url != other.url) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, multiplying by 31 at each step, so equal
     * elements get equal hashes; a null action adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + config.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String = "ImageElement(id=$id, action=$action, config=$config, url=$url)"
}

package core

import com.prirero.android.models.AppScriptInfo

data class TagElement(private val id: String, val config: ResolutionIntent) : ElementBase(id, null) {
    private val action: AppScriptInfo? = null

    override fun tagId(): String {
        return id
    }

    // action is always null, so it adds nothing to the hash
    override fun hashCode(): Int {
        // 961 is 31*31, which matches the data-class formula with a zero term for action.
        return id.hashCode() * 961 + config.hashCode()
    }

    override fun toString(): String {
        return "TagElement(id=$id, action=$action, config=$config)"
    }
}

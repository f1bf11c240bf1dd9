/*
 * Element holding an id and an optional AppScriptInfo, passing null as BaseElement's second
 * argument.
 */
package o

data class ActionsElement(
    override val id: String,
    private val action: com.prirero.android.models.AppScriptInfo? = null
) : BaseElement(id, null)

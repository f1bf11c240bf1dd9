/*
 * Models a carousel element as a BaseElement carrying an id, a configuration and a sequence of
 * items, and passes null for BaseElement's second and fourth arguments. Equality, hashing and the
 * string form are built from these fields.
 */
package o

class CarouselElement(
    override val id: String,
    @JvmField val config: CarouselConfig,
    @JvmField val items: Sequence<CarouselItem>,
) : BaseElement(id, null, config, null) {

    private val action: com.prirero.android.models.AppScriptInfo? = null

    override fun elementId(): String = id

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CarouselElement) {
            return false
        }
        if (id != other.id) {
            return false
        }
        // Both sides always hold a null action, so this check never returns false.
        if (action != other.action) {
            return false
        }
        if (config != other.config) {
            return false
        }
        if (items != other.items) {
            return false
        }
        return true
    }

    // the always-null action contributes 0, which leaves the factor 31 * 31 on the id
    override fun hashCode(): Int = (id.hashCode() * 961 + config.hashCode()) * 31 + items.hashCode()

    /**
     * The items appear under the label data.
     */
    override fun toString(): String = "CarouselElement(id=$id, action=$action, config=$config, data=$items)"
}

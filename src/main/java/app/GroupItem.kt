package app

class GroupItem(
    val index: Int,
    private val group: List<GroupItem>
) : FeatureProvider {
    /**
     * All four fields start null until assigned.
     */
    var firstReference: ListReference? = null
    var secondReference: ListReference? = null
    var secondValue: Float? = null
    var firstValue: Float? = null

    // True when this item is listed in its own group.
    override fun hasFeature(): Boolean = group.contains(this)
}

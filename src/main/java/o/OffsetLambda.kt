package o

class OffsetLambda(
    private val x: Float,
    private val y: Float,
) : (ConfigHolder) -> Unit {
    override fun invoke(info: ConfigHolder) {
        addOffsetProperties(info)
    }

    /**
     * Adds x, then y, as Dp-wrapped named properties.
     */
    fun addOffsetProperties(info: ConfigHolder) {
        info.properties.elements.add(NamedModifierCallback("x", DpValue.wrap(x)))
        info.properties.elements.add(NamedModifierCallback("y", DpValue.wrap(y)))
    }
}

/*
 * Wraps a holder of encoded values and returns that holder from handle, ignoring its density and
 * value arguments.
 */
package o

private class ValueEncoderContext(
    private val properties: ValueHolder<EncodedValue>,
    block: (ConfigHolder) -> Unit
) : ScopeHandler(block),
    DensityHandler {
    override fun handle(density: DensityConverter, value: Any?): Any? {
        return properties
    }

    /**
     * Equality ignores the block given to ScopeHandler; only the holder is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueEncoderContext) return false

        if (properties != other.properties) return false

        return true
    }

    override fun hashCode(): Int {
        return properties.hashCode()
    }
}

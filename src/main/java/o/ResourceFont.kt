/*
 * Describes a font taken from a resource id, along with its weight, style, loading strategy and
 * variation settings. Equality and hashing use the same five fields, so equal fonts hash alike.
 * Style and loading strategy are compared through the FontStyle and FontLoadingStrategy helpers
 * rather than as raw ints.
 */
package o

import o.FontVariation.Settings

class ResourceFont : FontDescriptor {

    /**
     * This is lateinit, so equals, hashCode and toString throw if they run before weight is
     * assigned.
     */
    override lateinit var weight: FontWeight

    override var style: Int = 0

    override var loadingStrategy: Int = 0

    internal var resId: Int = 0

    /**
     * This must be assigned before equals or hashCode runs, and toString leaves it out.
     */
    internal lateinit var variations: Settings

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceFont) return false
        if (resId != other.resId) return false
        if (weight != other.weight) return false
        if (!FontStyle.areEqual(style, other.style)) return false
        if (variations != other.variations) return false
        if (!FontLoadingStrategy.areEqual(
                loadingStrategy,
                other.loadingStrategy
            )
        ) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash starts from resId and folds in each remaining field with the usual multiplier
        // of 31.
        var result = resId
        result = 31 * result + weight.hashCode()
        result = 31 * result + FontStyle.hash(style)
        result = 31 * result + FontLoadingStrategy.hash(loadingStrategy)
        result = 31 * result + variations.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResourceFont(" +
                "resId=$resId, " +
                "weight=$weight, " +
                "style=${FontStyle.describe(style)}, " +
                "loadingStrategy=${FontLoadingStrategy.describe(loadingStrategy)})"
    }
}

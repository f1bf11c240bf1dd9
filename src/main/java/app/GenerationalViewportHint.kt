/*
 * Pairs a ViewportAccessHint with the generation it belongs to, so hints from different
 * generations never compare equal. Equality and hashing use both fields. getPresentedItems picks
 * the count of items presented before or after the viewport, based on the load direction.
 */
package app

import androidx.paging.LoadType

internal class GenerationalViewportHint(
    internal val generationId: Int,
    internal val hint: ViewportAccessHint,
) {
    internal fun getPresentedItems(
        loadType: LoadType
    ): Int = when (loadType) {
        // Only PREPEND and APPEND map to a count; REFRESH throws IllegalArgumentException.
        LoadType.REFRESH -> throw IllegalArgumentException("Cannot get presentedItems for" +
            " loadType: $loadType")
        LoadType.PREPEND -> hint.presentedItemsBefore
        LoadType.APPEND -> hint.presentedItemsAfter
    }

    override fun toString(): String {
        return "GenerationalViewportHint(generationId=$generationId, hint=$hint)"
    }

    override fun hashCode(): Int {
        var result = generationId
        result = 31 * result + hint.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenerationalViewportHint) return false

        if (generationId != other.generationId) return false
        if (hint != other.hint) return false

        return true
    }
}

/*
 * Array helpers that return a new array with slots added or removed, used for flat arrays where a
 * key sits at an even slot and its value follows it. None of them changes the receiver; each
 * builds the result by copying the part before the index, then the part after it shifted to make
 * room or close the gap.
 */
package o

/**
 * Opens a two-slot gap at index for the key and its value, for example [a, b] with index 1 gives
 * [a, p, v, b].
 */
internal fun <K, V> Array<Any?>.insertPair(index: Int, pair: K, value: V): Array<Any?> {
    val result = arrayOfNulls<Any?>(this.size + 2)
    this.copyInto(result, destinationOffset = 0, startIndex = 0, endIndex = index)
    this.copyInto(result, destinationOffset = index + 2, startIndex = index, endIndex = this.size)
    result[index] = pair
    result[index + 1] = value
    return result
}

// Drops the single slot at oldIndex and inserts the key/value pair at newIndex.
internal fun <K, V> Array<Any?>.insertTwoPairs(
    oldIndex: Int,
    newIndex: Int,
    pair: K,
    value: V
): Array<Any?> {
    val result = this.copyOf(this.size + 1)
    result.copyInto(
        destination = result,
        destinationOffset = oldIndex + 2,
        startIndex = oldIndex + 1,
        endIndex = this.size
    )
    // Needs newIndex <= oldIndex; for [a, b, c, d] with oldIndex 2 and newIndex 0 the result is
    // [p, v, a, b, d], so c is dropped.
    result.copyInto(
        destination = result,
        destinationOffset = newIndex + 2,
        startIndex = newIndex,
        endIndex = oldIndex
    )
    result[newIndex] = pair
    result[newIndex + 1] = value
    return result
}

/**
 * Removes the key at index and the value after it, shrinking the array by two.
 */
internal fun Array<Any?>.removePair(index: Int): Array<Any?> {
    val result = arrayOfNulls<Any?>(this.size - 2)
    this.copyInto(result, destinationOffset = 0, startIndex = 0, endIndex = index)
    this.copyInto(
        result,
        destinationOffset = index,
        startIndex = index + 2,
        endIndex = this.size
    )
    return result
}

internal fun Array<Any?>.removeAt(index: Int): Array<Any?> {
    val result = arrayOfNulls<Any?>(this.size - 1)
    this.copyInto(result, destinationOffset = 0, startIndex = 0, endIndex = index)
    this.copyInto(result, destinationOffset = index, startIndex = index + 1, endIndex = this.size)
    return result
}

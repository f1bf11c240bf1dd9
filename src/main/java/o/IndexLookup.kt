package o

object IndexLookup {

    /**
     * Returns the index of the specified [key] in [info].
     *
     * @param info the indexed keys to search.
     * @param key the key to look up.
     * @param notFoundIndex the index checked first; it is also returned when [key] is null
     * or has no entry in the index map of [info].
     * @return [notFoundIndex] if [key] is stored there, otherwise the index recorded for [key],
     * or [notFoundIndex] when there is none.
     */
    @JvmStatic
    fun indexOf(
        info: IndexedKeys,
        key: Any?,
        notFoundIndex: Int
    ): Int {
        return when {
            // A null key never reaches the map and always yields notFoundIndex.
            key == null -> notFoundIndex
            // The size check comes first, so a hint beyond size() falls through to the map lookup
            // instead of reading out of range.
            notFoundIndex < info.size() &&
                key == info[notFoundIndex] -> notFoundIndex
            else -> info.indexMap()[key] ?: notFoundIndex
        }
    }
}

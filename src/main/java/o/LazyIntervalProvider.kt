/*
 * Serves a lazy layout its item count, keys, content types and item composables from an
 * IntervalList, where each interval covers a run of global indices. Lookups turn a global index
 * into an offset inside its interval before calling that interval's key or type function. A
 * key-to-index map is built once at construction, and only for items inside the given range.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.foundation.lazy.layout.DefaultLazyKey
import androidx.compose.runtime.Composable
import kotlin.ranges.IntRange

internal class LazyIntervalProvider<T : IntervalContent>(
    private val content: @Composable IntervalList.Interval<T>.(Int) -> Unit,
    private val intervals: IntervalList<T>,
    range: IntRange
) : LazyItemProvider {

    /**
     * range.first must be non-negative or check throws. The end is clipped to the last item, and a
     * range past the end gives an empty map. Intervals with no key function add nothing, and a
     * repeated key keeps the last index put.
     */
    private val indexByKey: Map<Any, Int> = run {
        val startIndex = range.first
        check(startIndex >= 0)
        val endIndex = minOf(range.last, intervals.size - 1)
        if (endIndex < startIndex) {
            emptyMap()
        } else {
            hashMapOf<Any, Int>().apply {
                intervals.forEachInRange(startIndex, endIndex) { interval ->
                    if (interval.value.key != null) {
                        val key = requireNotNull(interval.value.key)
                        // Clips the interval to the range; an interval at 10 with size 5 and range
                        // 12..20 maps key(2), key(3) and key(4) to 12, 13 and 14.
                        val intervalEndIndex = minOf(
                            endIndex,
                            interval.startIndex + interval.size - 1
                        )
                        val intervalStartIndex = maxOf(startIndex, interval.startIndex)
                        for (i in intervalStartIndex..intervalEndIndex) {
                            put(key(i - interval.startIndex), i)
                        }
                    }
                }
            }
        }
    }

    override val itemCount: Int get() = intervals.size

    override fun getKey(index: Int): Any {
        val interval = intervals[index]
        val localIntervalIndex = index - interval.startIndex
        // Items without a key function get DefaultLazyKey of their global index, which never
        // appears in keyToIndexMap.
        return interval.value.key?.invoke(localIntervalIndex) ?: DefaultLazyKey(index)
    }

    override val keyToIndexMap: Map<Any, Int> get() = indexByKey

    override fun getContentType(index: Int): Any? {
        val interval = intervals[index]
        val localIntervalIndex = index - interval.startIndex
        return interval.value.type(localIntervalIndex)
    }

    @Composable
    override fun Item(index: Int) {
        val interval = intervals[index]
        // Calls the provider's content lambda with this interval as receiver, passing the global
        // index rather than the offset inside the interval.
        interval.content(index)
    }
}

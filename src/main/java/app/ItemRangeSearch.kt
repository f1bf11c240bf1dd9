/*
 * Provides three binary searches over a list of ItemRange, keyed on offset, fraction or position,
 * where each range covers start inclusive to end exclusive. The list must be sorted and
 * non-overlapping on the searched key. Each search returns the containing index, or -(insertion
 * point + 1) when no range holds the key, e.g. -1 for an empty list.
 */
package app

fun findSegmentByOffset(list: List<ItemRange>, offset: Int): Int {
  var low = 0
  var high = list.size - 1

  while (low <= high) {
    // The unsigned shift halves the sum correctly even when low + high overflows Int.
    val mid = (low + high) ushr 1

    val cmp = when {
      list[mid].run { startOffset > offset } -> 1
      list[mid].run { endOffset <= offset } -> -1
      else -> 0
    }

    when {
      cmp < 0 -> low = mid + 1
      cmp > 0 -> high = mid - 1
      else -> return mid
    }
  }

  return -(low + 1)
}

fun findSegmentByFraction(list: List<ItemRange>, fraction: Float): Int {
  var low = 0
  var high = list.size - 1

  while (low <= high) {
    val mid = (low + high) ushr 1

    val cmp = when {
      list[mid].run { startFraction > fraction } -> 1
      list[mid].run { endFraction <= fraction } -> -1
      else -> 0
    }

    when {
      cmp < 0 -> low = mid + 1
      cmp > 0 -> high = mid - 1
      else -> return mid
    }
  }

  return -(low + 1)
}


fun findSegmentByPosition(list: List<ItemRange>, position: Int): Int {
  var low = 0
  var high = list.size - 1

  while (low <= high) {
    val mid = (low + high) ushr 1

    val cmp = when {
      list[mid].run { startPosition > position } -> 1
      list[mid].run { endPosition <= position } -> -1
      else -> 0
    }

    when {
      cmp < 0 -> low = mid + 1
      cmp > 0 -> high = mid - 1
      else -> return mid
    }
  }

  return -(low + 1)
}

package common

import java.io.EOFException

internal val HEX_DIGIT_BYTES = "0123456789abcdef".toByteArray()

/**
 * Returns true if the bytes of this segment, starting at [segmentPos], equal [bytes] from
 * [bytesOffset] up to [bytesLimit]. Continues into the following segments when needed.
 */
internal fun Segment.rangeEquals(segmentPos: Int, bytes: ByteArray, bytesOffset: Int, bytesLimit: Int): Boolean {
  var segment = this
  var pos = segmentPos
  var limit = segment.limit
  var data = segment.data

  var index = bytesOffset
  while (index < bytesLimit) {
    if (pos == limit) {
      // Assumes the following segments hold at least bytesLimit - bytesOffset bytes in total;
      // next!! throws otherwise.
      segment = segment.next!!
      data = segment.data
      pos = segment.pos
      limit = segment.limit
    }

    if (data[pos] != bytes[index]) return false
    pos++
    index++
  }

  return true
}

/**
 * newlineByteCount is the index of the '\n'. With "ab\r\n" it is 3, so "ab" is returned and 4
 * bytes are consumed.
 */
@Throws(EOFException::class)
internal fun Buffer.readUtf8Line(newlineByteCount: Long): String = if (newlineByteCount > 0 &&
    getByte(newlineByteCount - 1) == '\r'.code.toByte()) {
  // Read everything until '\r\n', then skip the '\r\n'.
  val result = readString(newlineByteCount - 1, Charsets.UTF_8)
  skip(2L)
  result
} else {
  // Read everything until '\n', then skip the '\n'.
  val result = readString(newlineByteCount, Charsets.UTF_8)
  skip(1L)
  result
}

/**
 * Returns the index of the option in [options] that matches the start of this buffer, or -1 if
 * none does. The bytes are only peeked, not consumed.
 */
internal fun Buffer.select(options: Options) = selectPrefix(options, selectTruncated = false)

/**
 * @param selectTruncated true to return -2 if this is exhausted before a selection can be made.
 */
fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean): Int {
  val s = head ?: return if (selectTruncated) -2 else -1

  var data = s.data
  var pos = s.pos
  var limit = s.limit

  val trie = options.trie
  var triePos = 0

  // Index of the longest option matched so far; returned when no longer option matches.
  var prefixIndex = -1

  var segment: Segment? = s
  loop@ while (true) {
    // Each node starts with scanOrSelect (negative: length of a byte run to match; otherwise the
    // number of choices), then the option ending here, or -1.
    val scanOrSelect = trie[triePos++]

    val possiblePrefixIndex = trie[triePos++]
    if (possiblePrefixIndex != -1) {
      prefixIndex = possiblePrefixIndex
    }

    // The prefix index is recorded before this check, so an option ending exactly at the buffer's
    // end still counts.
    if (segment == null) {
      break
    }

    if (scanOrSelect < 0) {
      // Scan: take multiple bytes from the buffer and scan for a matching multi-byte string.
      val scanByteCount = -scanOrSelect
      var scanTrieIndex = triePos

      val toSelectIndex = scanTrieIndex + scanByteCount

      while (true) {
        val byte = data[pos++].toInt() and 0xff
        if (byte != trie[scanTrieIndex++]) return prefixIndex // Fail 'cause we didn't match.

        val scanComplete = scanTrieIndex == toSelectIndex
        if (pos == limit) {
          // This segment is exhausted; continue in the next one.
          segment = segment!!.next!!
          pos = segment.pos
          data = segment.data
          limit = segment.limit
          // Segments form a ring, so reaching the head again means the buffer is exhausted.
          if (segment === s) {
            // No more segments.
            if (!scanComplete) {
              break@loop // Truncated before the scan completed.
            }
            segment = null // The next trie node will be our last.
          }
        }

        if (scanComplete) {
          triePos = toSelectIndex
          break // Select with the result at toSelectIndex.
        }
      }
    } else {
      // Select: result is at the next byte. If it matches, we're done!
      val selectByte = data[pos++].toInt() and 0xff

      val selectLimit = triePos + scanOrSelect
      val selectChoiceCount = scanOrSelect
      while (true) {
        if (triePos == selectLimit) return prefixIndex // 'select' exhausted to no match found.
        if (selectByte == trie[triePos]) break // Found a matching option!

        triePos++
      }

      // The result slot sits selectChoiceCount entries after its matching choice byte.
      triePos += selectChoiceCount

      if (pos == limit) {
        // We were exhausted, so we need to select with this result. We can skip the trie scan since
        // there's only one thing to check for.
        segment = segment!!.next!!
        pos = segment.pos
        data = segment.data
        limit = segment.limit
        if (segment === s) {
          segment = null // No more segments! The next trie node will be our last.
        }
      }
    }

    // A non-negative entry is an option index. A negative one is the negated position of the next
    // node.
    if (trie[triePos] >= 0) {
      return trie[triePos] // Found a result.
    }

    triePos = -trie[triePos] // Continue the trie recursion.
  }

  // The buffer ran out mid-match.
  if (selectTruncated) return -2L.toInt()
  return prefixIndex
}

/**
 * A cursor serves one buffer at a time. Attaching also grants write access.
 */
fun Buffer.attachBuffer(cursor: Buffer.UnsafeCursor): Buffer.UnsafeCursor {
  val result = resolveDefaultParameter(cursor)
  if (result.buffer != null) {
    throw IllegalStateException("already attached to a buffer")
  }
  result.buffer = this
  result.readWrite = true
  return result
}

/*
 * Helpers over okio types: mapping a hex digit character to its value, copying a prefix of a
 * ByteString into a Buffer, and measuring how many UTF-16 chars the first 64 code points of a
 * UTF-8 byte array would need. The measurement decodes UTF-8 by hand on signed bytes. It rejects
 * overlong forms, surrogates, values past 0x10FFFF and most control characters. Once 64 code
 * points are counted it stops, so a malformed tail after that point does not turn the result into
 * -1.
 */
@file:JvmName("ByteStringUtils")

package common

import okio.Buffer
import okio.ByteString

public val emptyChars: CharArray = CharArray(0)

/**
 * Maps one hex digit of either case to 0..15, e.g. 'b' and 'B' both give 11; any other char throws
 * IllegalArgumentException.
 */
public fun hexDigitValue(char: Char): Int =
  when (char) {
    in '0'..'9' -> char.code - '0'.code
    in 'a'..'f' -> char.code - 'a'.code + 10
    in 'A'..'F' -> char.code - 'A'.code + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $char")
  }

/** Writes the first [byteCount] bytes of [string] to [escapedResult]; [offset] is not used. */
public fun processString(
  string: ByteString,
  escapedResult: Buffer,
  offset: Int,
  byteCount: Int,
) {
  // The copy starts at index 0, so byteCount must lie within 0..string.size for the write to
  // succeed.
  val data = string.toByteArray()
  escapedResult.write(data, 0, byteCount)
}

/**
 * Returns the number of UTF-16 chars taken by the first 64 code points of [array], or -1 if a malformed
 * sequence or a control character other than '\n' and '\r' (or U+FFFD) comes before that.
 */
public fun utf8Length(array: ByteArray): Int {
  // count tracks accepted code points, codeUnits the UTF-16 chars they need, and i the index of
  // the byte being read.
  var count = 0
  var i = 0
  var codeUnits = 0
  while (i < array.size) {
    val c = array[i].toInt()

    // Bytes are signed, so 0..127 is ASCII while lead and continuation bytes are negative.
    if (c >= 0) {
      // After 64 code points the scan returns what it has, whatever bytes follow.
      if (count == 64) {
        return codeUnits
      }
      count++

      if ((c != '\n'.code && c != '\r'.code && (c in 0..31 || c in 127..159)) || c == '\uFFFD'.code) {
        return -1
      }

      if (c < 65536) {
        codeUnits++
      } else {
        codeUnits += 2
      }
      i++
      while (i < array.size) {
        val c = array[i].toInt()

        if (c < 0) {
          break
        }

        if (count == 64) {
          return codeUnits
        }
        count++

        if ((c != '\n'.code && c != '\r'.code && (c in 0..31 || c in 127..159)) || c == '\uFFFD'.code) {
          return -1
        }

        if (c < 65536) {
          codeUnits++
        } else {
          codeUnits += 2
        }
        i++
      }
    } else if (c shr 5 == -2) { // 0xc0.toByte()
      // A sequence cut off at the end is malformed, unless 64 code points were already counted, in
      // which case the result stands.
      if (array.size <= i + 1) {
        if (count == 64) {
          break
        }
        return -1
      }

      val utf8Byte2 = array[i + 1].toInt()

      if (utf8Byte2 and 0xc0 != 0x80) {
        if (count == 64) {
          break
        }
        return -1
      }

      // The xors strip the marker bits: for C3 A9, 0xFFFFF0C0 xor 0xFFFFFFA9 = 0xF69, then xor
      // 0xF80 = 0xE9.
      val codePoint = (c shl 6) xor utf8Byte2 xor 0xf80

      // Reject overlong encodings.
      if (codePoint < 0x80) {
        if (count == 64) {
          break
        }
        return -1
      }

      // Checked only after the sequence proved valid, so no 65th code point is counted.
      if (count == 64) {
        break
      }

      if ((codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..31 || codePoint in 127..159)) ||
        codePoint == '\uFFFD'.code
      ) {
        return -1
      }

      // Two-byte values are below 0x800, so they take one UTF-16 char.
      codeUnits += if (codePoint < 0x10000) 1 else 2
      i += 2
      count++
    } else if (c shr 4 == -2) { // 0xe0.toByte()
      if (array.size <= i + 2) {
        if (count == 64) {
          break
        }
        return -1
      }

      val utf8Byte2 = array[i + 1].toInt()

      if (utf8Byte2 and 0xc0 != 0x80) {
        if (count == 64) {
          break
        }
        return -1
      }

      val utf8Byte3 = array[i + 2].toInt()

      if (utf8Byte3 and 0xc0 != 0x80) {
        if (count == 64) {
          break
        }
        return -1
      }

      // Reject overlong encodings.
      val codePoint = (c shl 12) xor (utf8Byte2 shl 6) xor utf8Byte3 xor -0x1e080
      if (codePoint < 0x800) {
        if (count == 64) {
          break
        }
        return -1
      }

      // Reject surrogates.
      if (codePoint in 0xd800 until 0xe000) {
        if (count == 64) {
          break
        }
        return -1
      }

      if (count == 64) {
        break
      }

      if ((codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..31 || codePoint in 127..159)) ||
        codePoint == '\uFFFD'.code
      ) {
        return -1
      }

      // Three-byte values stay below 0x10000, so each takes one char.
      codeUnits += if (codePoint < 0x10000) 1 else 2
      i += 3
      count++
    } else if (c shr 3 == -2) { // 0xf0.toByte()
      if (array.size <= i + 3) {
        if (count == 64) {
          break
        }
        return -1
      }

      val utf8Byte2 = array[i + 1].toInt()

      if (utf8Byte2 and 0xc0 != 0x80) {
        if (count == 64) {
          break
        }
        return -1
      }

      val utf8Byte3 = array[i + 2].toInt()

      if (utf8Byte3 and 0xc0 != 0x80) {
        if (count == 64) {
          break
        }
        return -1
      }

      val utf8Byte4 = array[i + 3].toInt()

      if (utf8Byte4 and 0xc0 != 0x80) {
        if (count == 64) {
          break
        }
        return -1
      }

      // Reject code points beyond the Unicode range.
      val codePoint = (c shl 18) xor (utf8Byte2 shl 12) xor (utf8Byte3 shl 6) xor utf8Byte4 xor 0x381f80
      if (codePoint > 0x10ffff) {
        if (count == 64) {
          break
        }
        return -1
      }

      // Reject surrogates.
      if (codePoint in 0xd800 until 0xe000) {
        if (count == 64) {
          break
        }
        return -1
      }

      // Reject overlong encodings.
      if (codePoint < 0x10000) {
        if (count == 64) {
          break
        }
        return -1
      }

      if (count == 64) {
        break
      }

      if ((codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..31 || codePoint in 127..159)) ||
        codePoint == '\uFFFD'.code
      ) {
        return -1
      }

      // Values reaching here are at least 0x10000, so each needs a surrogate pair of two chars.
      codeUnits += if (codePoint < 0x10000) 1 else 2
      i += 4
      count++
    } else {
      if (count == 64) {
        break
      }
      return -1
    }
  }
  // Reached when the input ends or after a break at the 64-code-point cap.
  return codeUnits
}

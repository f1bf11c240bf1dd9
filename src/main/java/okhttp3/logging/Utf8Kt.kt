/*
 * Guesses whether a buffer holds readable UTF-8 text by copying its first 64 bytes at most into a
 * scratch buffer and decoding up to 16 code points there. Malformed sequences become U+FFFD, and
 * the scan fails on any control character that is not whitespace.
 */
@file:JvmName("Utf8Kt")

package okhttp3.logging

import shared.Buffer
import shared.Hex
import java.io.EOFException

internal fun Buffer.isProbablyUtf8(): Boolean {
  try {
    val prefix = Buffer()
    val byteCount = size.coerceAtMost(64)
    copyTo(prefix, 0, byteCount)
    for (i in 0..15) {
      // Running out of copied bytes before 16 code points means everything seen passed.
      if (prefix.size == 0L) {
        return true
      }
      if (prefix.size == 0L) {
        throw EOFException()
      }
      val b0 = prefix[0]
      // Decodes one UTF-8 code point; malformed input yields U+FFFD.
      val codePoint = run decode@{
        val byteCountOfPoint: Int
        val minimum: Int
        var value: Int
        when {
          (b0.toInt() and 0x80) == 0 -> {
            value = b0.toInt() and 0x7f
            byteCountOfPoint = 1
            minimum = 0
          }
          (b0.toInt() and 0xe0) == 0xc0 -> {
            value = b0.toInt() and 0x1f
            byteCountOfPoint = 2
            minimum = 0x80
          }
          (b0.toInt() and 0xf0) == 0xe0 -> {
            value = b0.toInt() and 0x0f
            byteCountOfPoint = 3
            minimum = 0x800
          }
          (b0.toInt() and 0xf8) == 0xf0 -> {
            value = b0.toInt() and 0x07
            byteCountOfPoint = 4
            minimum = 0x10000
          }
          else -> {
            // Not a valid lead byte: consume it.
            prefix.skip(1)
            return@decode 0xfffd
          }
        }
        // A lead byte promising more bytes than remain, such as 0xE2 with one byte left, counts as
        // truncated text.
        if (prefix.size < byteCountOfPoint) {
          throw EOFException(
              "size < $byteCountOfPoint: ${prefix.size} (to read code point prefixed 0x${Hex.toHexString(b0)})")
        }
        for (j in 1 until byteCountOfPoint) {
          val b = prefix[j.toLong()]
          if ((b.toInt() and 0xc0) != 0x80) {
            // Not a continuation byte: consume the bytes read so far.
            prefix.skip(j.toLong())
            return@decode 0xfffd
          }
          // For example, 0xC3 0xA9 gives 0x03 shl 6 or 0x29, which is 0xE9.
          value = (value shl 6) or (b.toInt() and 0x3f)
        }
        prefix.skip(byteCountOfPoint.toLong())
        // Overlong forms, surrogates and values past U+10FFFF also become U+FFFD.
        if (value > 0x10ffff || value in 0xd800..0xdfff || value < minimum) 0xfffd else value
      }
      // U+FFFD is not an ISO control character, so replaced bytes alone never fail the check.
      if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
        return false
      }
    }
    return true
  } catch (_: EOFException) {
    return false // Truncated UTF-8 sequence.
  }
}

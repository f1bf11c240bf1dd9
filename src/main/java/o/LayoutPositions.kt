/*
 * Finds the on-screen position of a text offset in an ActionCandidate's lines and packs the float
 * x and y into one Long.
 */
package o

import kotlin.math.max

fun packedPosition(
	candidate: ActionCandidate,
	offset: Int,
	preferLeadingLineTop: Boolean,
	preferTrailingLineTop: Boolean,
): Long {
	val lineIndex = candidate.lines.lineOf(offset)
	val x = horizontalPosition(
		candidate,
		offset,
		preferLeadingLineTop,
		preferTrailingLineTop
	)
	val y = candidate.lines.lineTop(lineIndex)
	// x's float bits go in the high 32 bits and y's in the low 32; the mask stops y's sign from
	// overwriting x.
	return CoordinateUtil.pack((x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xFFFFFFFFL))
}

fun horizontalPosition(
	candidate: ActionCandidate,
	offset: Int,
	preferLeadingLineTop: Boolean,
	preferTrailingLineTop: Boolean,
): Float {
	// Uses offset when exactly one flag is set; otherwise it uses the previous offset, clamped so
	// offset 0 stays 0.
	val resolvedOffset = if (preferLeadingLineTop && !preferTrailingLineTop || !preferLeadingLineTop && preferTrailingLineTop) {
		offset
	} else {
		max(offset - 1, 0)
	}
	val isRtl = candidate.lines.lineStartOffset(resolvedOffset) == candidate.lines.lineEndOffset(offset)
	return candidate.lines.horizontal(offset, isRtl)
}

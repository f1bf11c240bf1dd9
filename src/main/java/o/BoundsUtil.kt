@file:JvmName("BoundsUtil")

package o

/**
 * Takes the bounds of [layoutResult] and maps their top-left and bottom-right
 * corners through the item's coordinate transform.
 */
@JvmName(name = "rectFromItem")
fun rectFromItem(layoutResult: SelectableItem): Rect2 {
    val jsCurRect: Rect2 = Window2.boundsOf(layoutResult);
    // A packed offset holds x in the high 32 bits and y in the low 32 bits.
    val topLeft = layoutResult.localToWindow(CoordinateUtil.create((jsCurRect.left.toBits().toLong() shl 32) or (jsCurRect.top.toBits().toLong() and 0xffffffffL)));
    // Masking y matters: toLong sign-extends, so a negative float bit pattern would set all high
    // bits and overwrite x.
    val bottomRight = layoutResult.localToWindow(CoordinateUtil.create((jsCurRect.right.toBits().toLong() shl 32) or (jsCurRect.bottom.toBits().toLong() and 0xffffffffL)));
    return Rect2Factory.fromCorners(topLeft, bottomRight);
}

/** Whether the packed [offset] lies inside [rect], edges included. */
@JvmName(name = "containsPacked")
fun containsPacked(rect: Rect2, offset: Long): Boolean {
    val x = CoordinateUtil.getX(offset);
    // Comparisons are inclusive, so a point on an edge counts as inside; y is decoded only once x
    // passes.
    if (rect.left <= x && x <= rect.right) {
        val y = CoordinateUtil.getY(offset);
        if (rect.top <= y && y <= rect.bottom) {
            return true;
        }
    }
    return false;
}

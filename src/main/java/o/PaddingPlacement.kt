/*
 * Places one placeable, shifting it along one axis only: y for a horizontal alignment line, x
 * otherwise.
 */
package o

class PaddingPlacement(
   private val alignmentLine: AlignmentLine,
   private val offset: Float,
   private val fixedOffset: Int,
   private val layoutTop: Int,
   private val baseline: Int,
   private val placement: Placeable,
   private val layoutBottom: Int
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        val topOffset = if (alignmentLine is HorizontalAlignmentLine) 0 else {
            // With no given offset, the shift is the layout edge less the baseline and the inset,
            // for example 20 - 12 - 3 = 5; otherwise it is fixedOffset.
            if (DimensionValue(offset) == DimensionValue.Unspecified) {
                layoutTop - baseline - this.placement.topInset
            } else {
                fixedOffset
            }
        }
        val bottomOffset = if (alignmentLine is HorizontalAlignmentLine) {
            if (DimensionValue(offset) == DimensionValue.Unspecified) {
                layoutBottom - baseline - this.placement.bottomInset
            } else {
                fixedOffset
            }
        } else 0
        // place takes x then y, so topOffset becomes the x position.
        scope.place(this.placement, topOffset, bottomOffset)
    }
}

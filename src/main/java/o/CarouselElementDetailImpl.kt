/*
 * Holds a bottom-sheet value in a LiveStreamEvent and moves it with suspend helpers. settle goes
 * to Expanded if the anchors map has that key, otherwise to Collapsed. settleSheet goes to a given
 * value and passes along the current velocity. create returns a saver that saves the current value
 * through ValueSelector and restores it by building a new instance with the same two callbacks.
 */
package o

import androidx.compose.material.BottomSheetValue

public class CarouselElementDetailImpl(
  sheetValue: BottomSheetValue,
  overwriteWebinarId: WebinarId<Float>,
  trackScreenName: (BottomSheetValue) -> Boolean
) {
  public val sheetState: LiveStreamEvent<BottomSheetValue> = LiveStreamEvent(sheetValue,
      overwriteWebinarId, trackScreenName)

  public suspend fun settle() {
    // With no Expanded anchor, for example only Collapsed, the sheet settles to Collapsed.
    sheetState.moveTo(if ((sheetState.anchorsState as StateHolder<Map<BottomSheetValue, Float>>).value
        .containsKey(BottomSheetValue.Expanded)) BottomSheetValue.Expanded else BottomSheetValue.Collapsed)
  }

  public companion object {
    public fun create(overwriteWebinarId: WebinarId<Float>, trackScreenName: (BottomSheetValue) -> Boolean):
        StateSaver<CarouselElementDetailImpl, *> =
        FunctionWrappers.saverOf(ValueSelector,
        { bottomSheetValue: BottomSheetValue -> CarouselElementDetailImpl(bottomSheetValue, overwriteWebinarId,
        trackScreenName) })

    @JvmStatic
    public suspend fun settleSheet(impl: CarouselElementDetailImpl, sheetValue: BottomSheetValue) {
      impl.sheetState.moveTo(sheetValue,
          (impl.sheetState.velocityState as StateHolder<Number>).value.toFloat())
    }
  }
}

/*
 * Reads the current value of a sheet and ignores the context; CarouselElementDetailImpl.create
 * uses it as its saver's save step.
 */
package o

import androidx.compose.material.BottomSheetValue

public object ValueSelector : Function2<RenderContext<CarouselElementDetailImpl, Any?>, CarouselElementDetailImpl,
    BottomSheetValue> {
  public override operator fun invoke(
    context: RenderContext<CarouselElementDetailImpl, Any?>,
    impl: CarouselElementDetailImpl
  ): BottomSheetValue = (impl.sheetState.currentValueState
      as StateHolder<BottomSheetValue>).value
}

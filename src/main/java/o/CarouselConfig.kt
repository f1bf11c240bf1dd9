/*
 * Holds a margin and a child weight; marginValue returns the same margin that is passed to
 * CarouselBase.
 */
package o

public data class CarouselConfig(
  val margin: Margin,
  val childWeight: kotlin.Double,
) : CarouselBase(margin) {

  override fun marginValue(): Margin = margin
}

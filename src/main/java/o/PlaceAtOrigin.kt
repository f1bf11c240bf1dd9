/*
 * Places the measured child at offset zero, zero within its parent layout.
 */
package o

internal class PlaceAtOrigin(private val permissions: MeasuredChild) : Function1<MeasuredChild.Placement, Unit> {
	override fun invoke(placement: MeasuredChild.Placement) {
		MeasuredChild.Placement.place(placement, permissions, 0, 0)
	}
}

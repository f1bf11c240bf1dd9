/*
 * Mutable holder for a text overlay's layout state. The nullable references start as null and
 * onChange starts as a no-op. The offsets start at PackedPosition.origin() and PackedColor.none().
 */
package core

class TextLayoutState constructor(
    internal var overlayTitle: OverlayTitle,
    val size: Long,
) {

    var timeSpan: TimeSpan? = null

    var actionCandidate: ActionCandidate? = null

    internal var onChange: (ActionCandidate) -> Unit

    var changedDocument: ChangedDocument? = null

    var minOffset: Long

    var maxOffset: Long

    val stateA: MutableValue
    internal val stateB: MutableValue

    init {
        onChange = {}
        minOffset = PackedPosition.origin()
        maxOffset = PackedColor.none()
        // Each value holds Unit under AlwaysUpdatePolicy.
        stateA = StateFactory.stateOf(Unit, AlwaysUpdatePolicy as UpdatePolicy) as MutableValue
        stateB = StateFactory.stateOf(Unit, AlwaysUpdatePolicy as UpdatePolicy) as MutableValue
    }

}

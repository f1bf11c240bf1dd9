/*
 * Holds a reference object and one shared listener list, plus transform values that start at scale
 * 1, zero translation, pivot 0.5 and NaN rotations.
 */
package o

import androidx.constraintlayout.core.state.State

import java.util.ArrayList

class ConstraintScope(private val reference: Any) {
    /**
     * This one list instance is handed to all four GuideAnchor, both ObservedSelector and the
     * ObserverHolder objects built below, so they all share a single listener collection.
     */
    val listeners: MutableList<(ConstraintState) -> Unit> = ArrayList()
    val constraintReferences = ConstraintReferences(State.ProtoBufTypeBuilder)

    private val startGuide: Anchor = GuideAnchor(reference, -2, listeners)
    private val innerStartGuide: Anchor = GuideAnchor(reference, -1, listeners)
    private val centerGuide: Anchor = GuideAnchor(reference, 0, listeners)
    private val innerEndGuide: Anchor = GuideAnchor(reference, 1, listeners)
    val endHelper: Selector = ObservedSelector(reference, 1, listeners)
    val centerHelper: Selector = ObservedSelector(reference, 0, listeners)
    private val observerHolder: ObserverTarget = ObserverHolder(reference, listeners)

    private var primarySource = HeaderSource.create()
    private var secondarySource = HeaderSource.create()
    private var spec = DimensionSpec.create()

    private var scaleX = 1.0f
    private var scaleY = 1.0f
    private var scaleZ = 1.0f
    private var translationX = Length.of(0.0f)
    private var translationY = Length.of(0.0f)
    private var translationZ = Length.of(0.0f)
    private var pivotX = 0.5f
    private var pivotY = 0.5f
    private var rotationX = Float.NaN
    private var rotation = Float.NaN
}

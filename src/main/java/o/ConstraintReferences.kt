/*
 * Holds anchor references for one target: parent, start, end, top and barrier refs, with only
 * start and top exposed as links.
 */
package o

class ConstraintReferences(
    val target: Any
) {
    private val parentRef = Anchors.Ref(target, -2)

    private val startRef = Anchors.Ref(target, 0)
    val startLink = Anchors.Link(target, 0)

    private val endRef = Anchors.Ref(target, -1)

    private val topRef = Anchors.Ref(target, 1)
    val topLink = Anchors.Link(target, 1)

    private val barrierRef = Anchors.TargetRef(target)
}

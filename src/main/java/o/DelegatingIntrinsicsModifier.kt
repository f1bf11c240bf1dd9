/*
 * Answers all four intrinsic size queries by passing the constraint straight to the matching
 * IntMapper method and ignoring the scope. The overrides are final, so subclasses cannot change
 * these answers.
 */
package o

public abstract class DelegatingIntrinsicsModifier : BaseMarker {
    public final override fun minIntrinsicWidth(
        scope: IntrinsicScope,
        size: IntMapper,
        constraints: Int
    ): Int = size.minWidth(constraints)

    public final override fun minIntrinsicHeight(
        scope: IntrinsicScope,
        size: IntMapper,
        constraints: Int
    ): Int = size.minHeight(constraints)

    public final override fun maxIntrinsicWidth(
        scope: IntrinsicScope,
        size: IntMapper,
        constraints: Int
    ): Int = size.maxWidth(constraints)

    public final override fun maxIntrinsicHeight(
        scope: IntrinsicScope,
        size: IntMapper,
        constraints: Int
    ): Int = size.maxHeight(constraints)
}

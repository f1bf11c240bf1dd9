/*
 * Holds four mutable, nullable references that are all null by default, compared with data-class
 * equality.
 */
package o

internal data class RawValueNode(
    var handleState: HandleState? = null,
    var viewNode: ViewNode? = null,
    var accessMode: VarHandleAccessMode? = null,
    var layoutInfo: LayoutInfo? = null
)

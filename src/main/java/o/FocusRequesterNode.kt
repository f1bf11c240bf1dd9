/*
 * Ties this node to its requester's nodes list: onRemoved adds it, and onDetached takes out its
 * first entry.
 */
package o

class FocusRequesterNode(var focusRequester: FocusRequesterRef) :
    Modifier.Element(),
    FocusRequesterTarget {

    override fun onRemoved() {
        super.onRemoved()
        focusRequester.nodes.add(this)
    }

    override fun onDetached() {
        // An index of -1 leaves the list unchanged.
        val removeIndex = focusRequester.nodes.indexOf(this)
        if (removeIndex >= 0) {
            focusRequester.nodes.removeAt(removeIndex)
        }
        super.onDetached()
    }
}

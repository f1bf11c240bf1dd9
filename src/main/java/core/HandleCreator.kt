/*
 * A function object that constructs a Handle for each HandleSource passed to invoke and discards
 * it.
 */
package core

internal class HandleCreator(private val owner: HandleOwner) :
    ((HandleSource) -> Unit) {
    override fun invoke(source: HandleSource) {
        Handle(source)
    }
}

/*
 * Returns the selector's key for the participant at a list index; an index outside the list
 * throws.
 */
package o

import com.prirero.android.ui.livestream.model.Participant

class MappedItemLookup(
    private val keySelector: (Participant) -> Any,
    private val items: List<Participant>
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return keySelector(items[p1])
    }
}

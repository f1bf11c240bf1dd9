/*
 * Looks up the participant at a list index and applies the lookup function to it; an index outside
 * the list throws.
 */
package o

import com.prirero.android.ui.livestream.model.Participant

class ItemLookup(
    private val lookup: (Participant) -> Nothing?,
    private val items: List<Participant>
) : Function1<Int, Nothing?> {
    override fun invoke(p1: Int): Nothing? {
        return lookup(items[p1])
    }
}

/*
 * Resets the picker's adapter to a single suggestion built from the given text, then refilters it;
 * showSuggestions opens the search input's drop-down.
 */
package o

class SuggestionsResetTask(private val texture: RecipientPicker, private val text: String)  {
    companion object {
        @JvmStatic
        fun showSuggestions(view: RecipientPicker) {
            RecipientPicker.getSearchInput(view).showDropDown()
        }
    }
    suspend fun run() {
        // Clearing first leaves the text suggestion as the only entry.
        RecipientPicker.getRecipientAdapter(texture).clear()
        RecipientPicker.getRecipientAdapter(texture).add(RecipientSuggestion(text))
        RecipientPicker.getRecipientAdapter(texture).filter.filter(null, SuggestionsFilterListener(texture))
    }
}

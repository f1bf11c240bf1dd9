/*
 * Clears the row's suggestion adapter, if it has one, then loads suggestions from the script URL.
 */
package o

private suspend fun QuestionRow.refreshSuggestions(scriptUrl: String) {
    getSuggestionAdapter()?.clear()
    loadSuggestions(scriptUrl)
}

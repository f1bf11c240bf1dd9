package o

/** A room that the location check offers for the new meeting ([selected] when it is the chosen one). */
data class LocationSuggestion(val id: String, val name: String, val details: String, val selected: Boolean, val capacity: Int) {
    companion object {
        fun withSelected(suggestion: LocationSuggestion, selected: Boolean) = suggestion.copy(selected = selected)
    }
}

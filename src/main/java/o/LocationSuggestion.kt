package o

data class LocationSuggestion(
    val id: String,
    val title: String,
    val description: String,
    val isSelected: Boolean,
    val capacity: Int
) {
    companion object {
        @JvmStatic
        fun withSelected(initial: LocationSuggestion, selected: Boolean): LocationSuggestion {
            // Returns a copy with only isSelected changed; the passed state is left untouched.
            return initial.copy(isSelected = selected)
        }
    }
}

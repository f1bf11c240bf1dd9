package o

/** What the remote filters screen shows: the groups with their choices, and what is selected. */
class UiState(
    val isLoading: Boolean,
    val available: Map<String, List<String>>,
    val selected: Map<String, List<String>>,
    val expandAll: Boolean,
) {
    companion object {
        fun loading() = UiState(true, emptyMap(), emptyMap(), false)

        /** The fetched groups, all expanded once, with the selection saved for the list. */
        fun loaded(available: Map<String, List<String>>, selection: FilterValues) =
            UiState(false, available, selection.values, true)

        fun copyWithSelection(state: UiState, selected: Map<String, List<String>>) =
            UiState(state.isLoading, state.available, selected, false)
    }
}

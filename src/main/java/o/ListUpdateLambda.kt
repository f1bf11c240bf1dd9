package o

/** Updates the list with the provided [items]. */
internal class ListUpdateLambda(private val viewModel: BlocksListViewModel) {
    /**
     * Replaces only items and keeps every other field of the current values.
     */
    suspend fun run(items: List<Any?>) =
            viewModel.updateValues(viewModel.currentValues().copy(items = items))
}

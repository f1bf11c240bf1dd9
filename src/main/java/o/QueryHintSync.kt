package o

/**
 * Collects the actions of [source] and reports to [state] whether any
 * [Operation.Start] is still open, i.e. not yet matched by an
 * [Operation.Finish] or an [Operation.Cancel].
 */
suspend fun QueryHintSync(
    source: ActionSource,
    state: ValueHolder<Boolean>
) {
    // A list, not a set: a Start collected twice needs two matching removals before it closes.
    val openStarts = ArrayList<Operation.Start>()

    source.actions()
        .collect { action ->
            when (action) {
                is Operation.Start -> {
                    openStarts.add(action)
                }
                is Operation.Finish -> {
                    openStarts.remove(action.start)
                }
                is Operation.Cancel -> {
                    openStarts.remove(action.start)
                }
            }
            // Reported after every action, even when unchanged.
            state.update(openStarts.isNotEmpty())
        }
}

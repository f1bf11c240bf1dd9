package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the option groups stored under [key] in each received map,
 * or empty option groups when the key is absent.
 */
class OptionGroupsCollector(
    private val collector: FlowCollector<OptionGroups>,
    private val key: String,
) : FlowCollector<Map<String, OptionGroups>> {
    override suspend fun emit(value: Map<String, OptionGroups>) {
        // A missing key still emits empty groups, one emission per received map.
        collector.emit(value[key] ?: OptionGroups(emptyMap()))
    }
}

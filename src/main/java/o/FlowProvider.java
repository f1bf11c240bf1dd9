/*
 * Exposes a coroutine Flow of FlowEvent values for callers to collect.
 */
package o;

import kotlinx.coroutines.flow.Flow;

public interface FlowProvider {
    Flow<FlowEvent> observe();
}

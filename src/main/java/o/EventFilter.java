/*
 * Declares a predicate on span builders; Factory returns ConfiguredEventFilter only for a non-null
 * config whose BuiltInFictitiousFunctionClassFactory flag is set, otherwise DefaultEventFilter.
 */
package o;

import com.datadog.trace.api.Config;

public interface EventFilter {
    boolean accept(AbstractSpanBuilder abstractSpanBuilder);

    public static final class Factory {
        public static EventFilter create(Config config) {
            return config != null ? config.BuiltInFictitiousFunctionClassFactory ? new ConfiguredEventFilter(config.effectTypeIsVoIP) : new DefaultEventFilter() : new DefaultEventFilter();
        }
    }
}

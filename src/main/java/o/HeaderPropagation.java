/*
 * Carries trace context across headers: the injector writes trace, span and parent ids plus
 * encoded baggage, one header per entry, and the extractor reads headers back. Extraction gives a
 * full context when a nonzero trace id is present, a tag-only context when only mapped headers
 * match, and null otherwise.
 */
package o;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class HeaderPropagation {

    public static final class BaggageInjector implements TraceCodec.Injector {
        public BaggageInjector() {
            super();
        }

        @Override
        public final void inject(PropagatedContext context, HeaderSink carrier) {
            carrier.put("Trace-ID", context.traceId.toString());
            carrier.put("Span-ID", context.spanId.toString());
            carrier.put("Parent_ID", context.parentId.toString());
            for (Map.Entry<String, String> entry : context.baggage.entrySet()) {
                carrier.put("Baggage-" + entry.getKey(), TraceCodec.encode(entry.getValue()));
            }
        }
    }

    public static final class BaggageExtractor implements TraceCodec.Extractor {
        /**
         * Keys are stored trimmed and lowercased to match the lowercased header names checked in
         * extract; values are the tag names to use.
         */
        private final Map<String, String> fieldMapping = new HashMap();

        public BaggageExtractor(Map<String, String> fieldMapping) {
            for (Map.Entry<String, String> entry : fieldMapping.entrySet()) {
                String key = entry.getKey();
                this.fieldMapping.put(key.trim().toLowerCase(Locale.US), entry.getValue());
            }
        }

        @Override
        public final SpanContext extract(HeaderSource registryIterable) {
            try {
                // Both maps start as the shared empty map and become a HashMap on the first
                // insert, so headers without baggage or mapped fields allocate nothing.
                Map<String, String> baggage = Collections.emptyMap();
                Map<String, String> tags = Collections.emptyMap();
                // Zero doubles as "not seen", so a trace id that parses to zero counts as absent.
                BigInteger traceId = BigInteger.ZERO;
                BigInteger spanId = BigInteger.ZERO;
                for (Map.Entry<String, String> entry : registryIterable) {
                    // Lowercasing lets "TRACE-ID" or "Baggage-User" match; the key is not trimmed.
                    String key = entry.getKey().toLowerCase(Locale.US);
                    String value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    if ("Trace-ID".equalsIgnoreCase(key)) {
                        traceId = TraceCodec.parseId(value, 10);
                    } else if ("Span-ID".equalsIgnoreCase(key)) {
                        spanId = TraceCodec.parseId(value, 10);
                    } else if (key.startsWith("Baggage-".toLowerCase(Locale.US))) {
                        if (baggage.isEmpty()) {
                            baggage = new HashMap<>();
                        }
                        // Removing the lowercased prefix turns "Baggage-User" into baggage key
                        // "user".
                        baggage.put(key.replace("Baggage-".toLowerCase(Locale.US), ""), TraceCodec.decode(value));
                    }
                    // Headers listed in the mapping are also copied as tags under their mapped name
                    if (this.fieldMapping.containsKey(key)) {
                        if (tags.isEmpty()) {
                            tags = new HashMap<>();
                        }
                        tags.put(this.fieldMapping.get(key), TraceCodec.decode(value));
                    }
                }
                // A full context needs a trace id; otherwise only the mapped tags are carried over
                if (!BigInteger.ZERO.equals(traceId)) {
                    ExtractedContext context = new ExtractedContext(traceId, spanId, 1, null, baggage, tags);
                    context.extracted.set(true);
                    return context;
                } else if (!tags.isEmpty()) {
                    return new TagContext(null, tags);
                } else {
                    return null;
                }
            } catch (RuntimeException unused) {
                return null;
            }
        }
    }
}

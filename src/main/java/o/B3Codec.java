/*
 * Reads and writes B3 trace propagation headers. The extractor walks the carrier's headers once,
 * picking out trace id, span id and sampled flag, and copies any configured header into a tag map
 * under its mapped name. It returns a full context when a nonzero trace id was found, a tags-only
 * context when only tags were found, and otherwise null. Any runtime error during extraction, such
 * as a bad number, also yields null. The injector writes the ids as hex and adds the sampled flag
 * only when the context has a sampling priority.
 */
package o;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

final class B3Codec {
    private static final String ONE_VALUE = "1";
    private static final String ZERO_VALUE = "0";

    public static final class B3Extractor implements HttpCodec.Extractor {
        /**
         * Keys are stored trimmed and lowercased so they match the lowercased header names looked
         * up during extraction.
         */
        private final Map<String, String> headerNames = new HashMap();

        public B3Extractor(Map<String, String> headerTags) {
            for (Map.Entry<String, String> entry : headerTags.entrySet()) {
                this.headerNames.put(entry.getKey().trim().toLowerCase(Locale.US), entry.getValue());
            }
        }

        @Override // o.HttpCodec.Extractor
        public final PropagatedContext extract(HeaderReader carrier) {
            int sampled;
            String hexId;
            try {
                Map<String, String> tags = Collections.emptyMap();
                BigInteger traceId = BigInteger.ZERO;
                BigInteger spanId = BigInteger.ZERO;
                // Stays Integer.MIN_VALUE when no sampled header appears, and is passed on as is.
                int samplingPriority = Integer.MIN_VALUE;
                Iterator<Map.Entry<String, String>> iterator = carrier.iterator();
                while (true) {
                    // Reset on every header so a previous "0" does not carry over to the next
                    // sampled header.
                    sampled = 1;
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey().toLowerCase(Locale.US);
                    String value = entry.getValue();
                    if (value != null) {
                        if ("X-B3-TraceId".equalsIgnoreCase(key)) {
                            int length = value.length();
                            // Ids longer than 32 hex digits are rejected by resetting to zero,
                            // which also discards a trace id parsed from an earlier header.
                            if (length > 32) {
                                traceId = BigInteger.ZERO;
                                continue;
                            }
                            // Only the low 64 bits of a longer trace id are kept.
                            if (length > 16) {
                                hexId = value.substring(length - 16);
                            } else {
                                hexId = value;
                            }
                            traceId = HttpCodec.toBigInteger(hexId, 16);
                        } else if ("X-B3-SpanId".equalsIgnoreCase(key)) {
                            spanId = HttpCodec.toBigInteger(value, 16);
                        } else if ("X-B3-Sampled".equalsIgnoreCase(key)) {
                            // "1" gives 1, while "0" or "2" gives 0; a non-numeric value throws
                            // and makes the whole extract return null.
                            if (Integer.parseInt(value) != 1) {
                                sampled = 0;
                            }
                            samplingPriority = sampled;
                        }
                        if (this.headerNames.containsKey(key)) {
                            // The initial map is the immutable empty map, so a real map is created
                            // on the first matching header.
                            if (tags.isEmpty()) {
                                tags = new HashMap();
                            }
                            tags.put(this.headerNames.get(key), HttpCodec.decodeValue(value));
                        }
                    }
                }
                if (!BigInteger.ZERO.equals(traceId)) {
                    ExtractedTraceContext context = new ExtractedTraceContext(traceId, spanId, samplingPriority, null, Collections.emptyMap(), tags);
                    context.extracted.set(true);
                    return context;
                }
                if (!tags.isEmpty()) {
                    return new TagsOnlyContext(null, tags);
                }
                return null;
            } catch (RuntimeException unused) {
                return null;
            }
        }
    }

    public static final class B3Injector implements HttpCodec.Injector {
        @Override // o.HttpCodec.Injector
        public final void inject(SpanContext context, HeaderWriter carrier) {
            try {
                carrier.put("X-B3-TraceId", context.traceId.toString(16).toLowerCase(Locale.US));
                carrier.put("X-B3-SpanId", context.spanId.toString(16).toLowerCase(Locale.US));
                if (context.hasSamplingPriority()) {
                    // A positive priority is sent as "1"; zero or a negative priority is sent as
                    // "0".
                    carrier.put("X-B3-Sampled", context.getSamplingPriority() > 0 ? B3Codec.oneValue() : B3Codec.zeroValue());
                }
            } catch (NumberFormatException unused) {
            }
        }
    }

    static String zeroValue() {
        return ZERO_VALUE;
    }

    static String oneValue() {
        return ONE_VALUE;
    }
}

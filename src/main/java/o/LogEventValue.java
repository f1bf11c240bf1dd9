/*
 * Holds the fields of one log event as a value object, created through the nested Builder, whose
 * build method refuses to construct until the event time, uptime and timezone offset have all been
 * set. The getters return the stored fields, and equals and hashCode walk the same seven fields in
 * the same order, so equal events hash alike. equals accepts any AbstractLogEvent and reads the
 * other side through its getters, comparing the byte array by content rather than by reference.
 */
package o;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

import java.util.Arrays;

final class LogEventValue extends AbstractLogEvent {
    private final long eventTimeMs;
    private final Integer eventCode;
    private final long eventUptimeMs;
    private final byte[] sourceExtension;
    private final String sourceExtensionJsonProto3;
    private final long timezoneOffsetSeconds;
    private final NetworkConnectionInfo networkConnectionInfo;

    // The byte parameter only tells this constructor apart from the private one.
    LogEventValue(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfo networkConnectionInfo, byte b) {
        this(eventTimeMs, eventCode, eventUptimeMs, sourceExtension, sourceExtensionJsonProto3, timezoneOffsetSeconds, networkConnectionInfo);
    }

    /**
     * Stores every argument as given; the byte array reference is kept, not copied, so the
     * caller's array and getSourceExtension share it.
     */
    private LogEventValue(long timeMs, Integer code, long uptimeMs, byte[] extension, String jsonProto3, long offsetSeconds, NetworkConnectionInfo networkConnectionInfo) {
        this.eventTimeMs = timeMs;
        this.eventCode = code;
        this.eventUptimeMs = uptimeMs;
        this.sourceExtension = extension;
        this.sourceExtensionJsonProto3 = jsonProto3;
        this.timezoneOffsetSeconds = offsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override // o.AbstractLogEvent
    public final long getEventTimeMs() {
        return this.eventTimeMs;
    }

    @Override // o.AbstractLogEvent
    public final Integer getEventCode() {
        return this.eventCode;
    }

    @Override // o.AbstractLogEvent
    public final long getEventUptimeMs() {
        return this.eventUptimeMs;
    }

    @Override // o.AbstractLogEvent
    public final byte[] getSourceExtension() {
        // Returns the same array instance held in the field, so changes to its contents change
        // this event's equals and hashCode results.
        return this.sourceExtension;
    }

    @Override // o.AbstractLogEvent
    public final String getSourceExtensionJsonProto3() {
        return this.sourceExtensionJsonProto3;
    }

    @Override // o.AbstractLogEvent
    public final long getTimezoneOffsetSeconds() {
        return this.timezoneOffsetSeconds;
    }

    @Override // o.AbstractLogEvent
    public final NetworkConnectionInfo getNetworkConnectionInfo() {
        return this.networkConnectionInfo;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Copies each field into a local first, then appends them as name=value pairs after the
        // prefix LogEvent{; null fields print as null and the array prints by content, e.g. [1,
        // 2], through Arrays.toString.
        long timeMs = this.eventTimeMs;
        Integer code = this.eventCode;
        long uptimeMs = this.eventUptimeMs;
        String arrays = Arrays.toString(this.sourceExtension);
        String jsonProto3 = this.sourceExtensionJsonProto3;
        long offsetSeconds = this.timezoneOffsetSeconds;
        NetworkConnectionInfo networkConnectionInfo = this.networkConnectionInfo;
        java.lang.StringBuilder sb = new java.lang.StringBuilder("LogEvent{eventTimeMs=");
        sb.append(timeMs);
        sb.append(", eventCode=");
        sb.append(code);
        sb.append(", eventUptimeMs=");
        sb.append(uptimeMs);
        sb.append(", sourceExtension=");
        sb.append(arrays);
        sb.append(", sourceExtensionJsonProto3=");
        sb.append(jsonProto3);
        sb.append(", timezoneOffsetSeconds=");
        sb.append(offsetSeconds);
        sb.append(", networkConnectionInfo=");
        sb.append(networkConnectionInfo);
        sb.append("}");
        return sb.toString();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Returns true at once for the same instance; any object that is not an AbstractLogEvent,
        // including null, is unequal.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AbstractLogEvent)) {
            return false;
        }
        AbstractLogEvent other = (AbstractLogEvent) obj;
        // Fields are compared in declaration order and the first mismatch returns false; primitive
        // longs use !=, and nullable objects use equals after a null check, so two nulls count as
        // equal.
        if (this.eventTimeMs != other.getEventTimeMs()) {
            return false;
        }
        Integer code = this.eventCode;
        if (code == null) {
            if (other.getEventCode() != null) {
                return false;
            }
        } else if (!code.equals(other.getEventCode())) {
            return false;
        }
        if (this.eventUptimeMs != other.getEventUptimeMs()) {
            return false;
        }
        byte[] extension = this.sourceExtension;
        // When the other event is also a LogEventValue its array field is read directly instead of
        // through the getter; Arrays.equals treats two null arrays as equal and otherwise compares
        // length and each byte.
        boolean isValue = other instanceof LogEventValue;
        if (!Arrays.equals(extension, isValue ? ((LogEventValue) other).sourceExtension : other.getSourceExtension())) {
            return false;
        }
        String jsonProto3 = this.sourceExtensionJsonProto3;
        if (jsonProto3 == null) {
            if (other.getSourceExtensionJsonProto3() != null) {
                return false;
            }
        } else if (!jsonProto3.equals(other.getSourceExtensionJsonProto3())) {
            return false;
        }
        if (this.timezoneOffsetSeconds != other.getTimezoneOffsetSeconds()) {
            return false;
        }
        NetworkConnectionInfo networkConnectionInfo = this.networkConnectionInfo;
        if (networkConnectionInfo == null) {
            if (other.getNetworkConnectionInfo() != null) {
                return false;
            }
        } else if (!networkConnectionInfo.equals(other.getNetworkConnectionInfo())) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        long timeMs = this.eventTimeMs;
        // Each step multiplies the running value by 1000003 and XORs in the next field, in the
        // same order equals checks them, with the folded time first XORed with 1000003 as a seed;
        // longs are folded to an int by XORing their upper and lower 32 bits, so 4294967298 (upper
        // 1, lower 2) folds to 3, and null fields add 0.
        int i = ((((int) (timeMs ^ (timeMs >>> 32))) ^ 1000003) * 1000003) ^ (this.eventCode == null ? 0 : this.eventCode.hashCode());
        long uptimeMs = this.eventUptimeMs;
        // Arrays.hashCode hashes the extension by content, matching the Arrays.equals check in
        // equals.
        int hashCode = (((((i * 1000003) ^ ((int) (uptimeMs ^ (uptimeMs >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension)) * 1000003) ^ (this.sourceExtensionJsonProto3 == null ? 0 : this.sourceExtensionJsonProto3.hashCode());
        long offsetSeconds = this.timezoneOffsetSeconds;
        return ((((hashCode * 1000003) ^ ((int) (offsetSeconds ^ (offsetSeconds >>> 32)))) * 1000003) ^ (this.networkConnectionInfo != null ? this.networkConnectionInfo.hashCode() : 0));
    }

    /**
     * Collects field values one setter at a time; the three long fields are held boxed so that
     * null marks a value never set, which build checks.
     */
    public static final class Builder extends AbstractLogEvent.Builder {
        private java.lang.Long eventTimeMs;
        private Integer eventCode;
        private java.lang.Long eventUptimeMs;
        private byte[] sourceExtension;
        private String sourceExtensionJsonProto3;
        private java.lang.Long timezoneOffsetSeconds;
        private NetworkConnectionInfo networkConnectionInfo;

        @Override // o.AbstractLogEvent.Builder
        public final AbstractLogEvent.Builder setEventTimeMs(long eventTimeMs) {
            // Each setter overwrites any earlier value and returns this so calls can be chained.
            this.eventTimeMs = java.lang.Long.valueOf(eventTimeMs);
            return this;
        }

        @Override // o.AbstractLogEvent.Builder
        public final AbstractLogEvent.Builder setEventCode(Integer eventCode) {
            this.eventCode = eventCode;
            return this;
        }

        @Override // o.AbstractLogEvent.Builder
        public final AbstractLogEvent.Builder setEventUptimeMs(long eventUptimeMs) {
            this.eventUptimeMs = java.lang.Long.valueOf(eventUptimeMs);
            return this;
        }

        @Override // o.AbstractLogEvent.Builder
        final AbstractLogEvent.Builder setSourceExtension(byte[] sourceExtension) {
            this.sourceExtension = sourceExtension;
            return this;
        }

        @Override // o.AbstractLogEvent.Builder
        final AbstractLogEvent.Builder setSourceExtensionJsonProto3(String sourceExtensionJsonProto3) {
            this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
            return this;
        }

        @Override // o.AbstractLogEvent.Builder
        public final AbstractLogEvent.Builder setTimezoneOffsetSeconds(long timezoneOffsetSeconds) {
            this.timezoneOffsetSeconds = java.lang.Long.valueOf(timezoneOffsetSeconds);
            return this;
        }

        @Override // o.AbstractLogEvent.Builder
        public final AbstractLogEvent.Builder setNetworkConnectionInfo(NetworkConnectionInfo networkConnectionInfo) {
            this.networkConnectionInfo = networkConnectionInfo;
            return this;
        }

        @Override // o.AbstractLogEvent.Builder
        public final AbstractLogEvent build() {
            String str = "";
            // Appends the name of each missing required field with a leading space; eventCode,
            // both extension fields and networkConnectionInfo may stay null.
            if (this.eventTimeMs == null) {
                str = "" + " eventTimeMs";
            }
            if (this.eventUptimeMs == null) {
                str = str + " eventUptimeMs";
            }
            if (this.timezoneOffsetSeconds == null) {
                str = str + " timezoneOffsetSeconds";
            }
            // An empty string means all three required fields were set; if only
            // timezoneOffsetSeconds was missing, str is " timezoneOffsetSeconds" and the exception
            // message reads Missing required properties: timezoneOffsetSeconds.
            if (str.isEmpty()) {
                // Unboxes the three required Longs and passes the marker byte 0 to reach the
                // package-private constructor.
                return new LogEventValue(this.eventTimeMs.longValue(), this.eventCode, this.eventUptimeMs.longValue(), this.sourceExtension, this.sourceExtensionJsonProto3, this.timezoneOffsetSeconds.longValue(), this.networkConnectionInfo, (byte) 0);
            }
            throw new IllegalStateException("Missing required properties:".concat(String.valueOf(str)));
        }
    }
}

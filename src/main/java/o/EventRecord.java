/*
 * Defines the abstract shape of a recorded event and a fluent builder for it. An event has a
 * nullable integer code, a raw byte payload plus a payload text, wall-clock time, elapsed time, a
 * time offset and network connection info. Each builder setter returns the builder so calls can be
 * chained before build, and concrete subclasses supply storage and construction.
 */
package o;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

public abstract class EventRecord {

    /**
     * Boxed Integer, so a record may carry no code at all.
     */
    public abstract Integer getCode();

    public abstract byte[] getPayload();

    public abstract long getTime();

    public abstract long getElapsedTime();

    public abstract NetworkConnectionInfo getNetworkConnectionInfo();

    public abstract long getTimeOffset();

    public abstract String getPayloadText();

    public abstract static class Builder {
        public abstract Builder setTime(long time);

        public abstract Builder setPayload(byte[] payload);

        public abstract Builder setElapsedTime(long elapsedTime);

        public abstract EventRecord build();

        public abstract Builder setNetworkConnectionInfo(NetworkConnectionInfo networkConnectionInfo);

        public abstract Builder setCode(Integer code);

        public abstract Builder setTimeOffset(long timeOffset);

        public abstract Builder setPayloadText(String payloadText);
    }
}

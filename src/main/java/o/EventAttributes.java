/*
 * Read-only event record whose attributes live in a string-to-string map. Its typed getters parse
 * values on read, and its Builder's put methods store every value as a string. toBuilder copies
 * the event's fields and a fresh copy of the map into an AutoValueEvent.Builder, so edits there
 * leave this event unchanged.
 */
package o;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class EventAttributes
{
    protected abstract Map<String, String> getAttributes();

    public abstract Integer getCode();

    public abstract long getEventMillis();

    public abstract Encoding getEncoding();

    public final Map<String, String> asMap()
    {
        return Collections.unmodifiableMap( getAttributes() );
    }

    public final int getInt( String s )
    {
        String resolveValue = getAttributes().get( s );
        // A missing key yields 0, and a stored value that is not a decimal int makes
        // Integer.valueOf throw NumberFormatException; for example, putInt("n", 42) stores "42",
        // which reads back as 42.
        return resolveValue == null ? 0 : Integer.valueOf( resolveValue );
    }

    public final long getLong( String s )
    {
        String resolveValue = getAttributes().get( s );
        return resolveValue == null ? 0 : java.lang.Long.valueOf( resolveValue );
    }

    public final String getString( String s )
    {
        String resolveValue = getAttributes().get( s );
        // Missing keys read as an empty string, never null.
        return resolveValue == null ? "" : resolveValue;
    }

    public abstract long getUptimeMillis();

    public abstract static class Builder
    {
        protected abstract Map<String, String> getAttributes();

        protected abstract Builder setAttributes(Map<String, String> map);

        public final Builder putInt(String key, int val)
        {
            // Writes into the map returned by getAttributes, so that map has to be mutable or the
            // put fails.
            getAttributes().put(key, String.valueOf(val));
            return this;
        }

        public final Builder putLong(String key, long val)
        {
            getAttributes().put(key, String.valueOf(val));
            return this;
        }

        public final Builder putString(String key, String val)
        {
            getAttributes().put(key, val);
            return this;
        }

        public abstract EventAttributes build();

        public abstract Builder setEncoding(Encoding encoding);

        public abstract Builder setTransportName(String str);

        public abstract Builder setEventMillis(long j);

        public abstract Builder setCode(Integer num);

        public abstract Builder setUptimeMillis(long j);
    }

    public abstract String getTransportName();

    public final Builder toBuilder()
    {
        AutoValueEvent.Builder builder = new AutoValueEvent.Builder();
        String transportName = getTransportName();
        if (transportName == null) {
            // The transport name is required; a null one fails before any other field is copied.
            throw new NullPointerException("Null transportName");
        } else {
            builder.transportName = transportName;
            return builder.setCode(getCode()).setEncoding(getEncoding()).setEventMillis(getEventMillis()).setUptimeMillis(getUptimeMillis()).setAttributes(new HashMap<>(getAttributes()));
        }
    }
}

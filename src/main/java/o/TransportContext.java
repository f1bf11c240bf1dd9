/*
 * Describes a transport target by backend name, priority and optional extras bytes. builder()
 * returns a concrete builder that already carries the default priority.
 */
package o;

import android.util.Base64;

import com.google.android.datatransport.Priority;

public abstract class TransportContext {
    public abstract byte[] getExtras();

    public abstract Priority getPriority();

    public abstract String getBackendName();

    @Override
    public final String toString() {
        // Extras are printed as unwrapped Base64 text, or as an empty string when they are null.
        return String.format(
                "TransportContext(%s, %s, %s)",
                getBackendName(),
                getPriority(),
                getExtras() == null ? "" : Base64.encodeToString(getExtras(), Base64.NO_WRAP));
    }

    public static Builder builder() {
        // The priority is written straight into the concrete builder's field rather than through
        // setPriority.
        TransportContextImpl.Builder builder = new TransportContextImpl.Builder();
        Priority priority = Priority.DEFAULT;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        builder.priority = priority;
        return builder;
    }

    public abstract static class Builder {

        public abstract Builder setBackendName(String name);

        public abstract Builder setPriority(Priority priority);

        public abstract Builder setExtras(byte[] bytes);

        public abstract TransportContext build();
    }
}

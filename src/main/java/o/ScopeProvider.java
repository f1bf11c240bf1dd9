package o;

import com.pspdfkit.instant.internal.jni.NativeServerDocumentLayer;

public final class ScopeProvider {
    public final com.pspdfkit.internal.hd delegate;

    /**
     * Returns the stream for the given id. Calls are serialized on this instance.
     *
     * @param processId The id to look up.
     * @return The stream for the passed id.
     */
    public final StreamSource<ServerDocumentUpdate> getScope(final String processId) {
        // Locks on this ScopeProvider, so any other code locking the same instance waits for
        // lookups.
        synchronized (this) {
            return delegate.a(processId);
        }
    }

    ScopeProvider(
            ServerDocumentContext context,
            NativeServerDocumentLayer nativeServerDocumentLayer) {
        // hd receives this while delegate is still null; the field is assigned only after hd's
        // constructor returns.
        delegate = new com.pspdfkit.internal.hd(this, context, nativeServerDocumentLayer);
    }
}

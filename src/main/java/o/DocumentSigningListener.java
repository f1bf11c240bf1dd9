/*
 * Callback contract reporting a signed document's Uri, a signing failure, or cancellation.
 */
package o;

import android.net.Uri;

public interface DocumentSigningListener {
    void onDocumentSigned(Uri uri);

    void onDocumentSigningError(Throwable th);

    void onSigningCancelled();
}

/*
 * UriRequest that opens a content URI for reading as a ParcelFileDescriptor and closes it
 * afterwards. It supplies the data-class, open and close hooks that UriRequest declares.
 */
package o;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class ParcelFileDescriptorRequest extends UriRequest {
    @Override // o.UriRequest
    public final Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    /**
     * Casts without checking, so data must be the descriptor returned by openFromUri.
     */
    @Override // o.UriRequest
    protected final void closeData(Object data) throws IOException {
        ((ParcelFileDescriptor) data).close();
    }

    public ParcelFileDescriptorRequest(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override // o.UriRequest
    protected final Object openFromUri(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // Opens in read-only mode "r" through an asset file descriptor, then takes the
        // ParcelFileDescriptor underneath it.
        AssetFileDescriptor openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (openAssetFileDescriptor != null) {
            return openAssetFileDescriptor.getParcelFileDescriptor();
        }
        // Turns a null result from the resolver into a FileNotFoundException that names the URI,
        // the same exception type the resolver itself declares.
        throw new FileNotFoundException("FileDescriptor is null for: " + uri);
    }
}

/*
 * Runnable that clears the loader's loading flag and then has it load the stored URI.
 */
package app;

import android.net.Uri;

public final class LoadUriRunnable implements Runnable {
    public final LineBoundsHolder.Loader loader;
    public final Uri uri;

    @Override
    public final void run() {
        LineBoundsHolder.Loader loader = this.loader;
        Uri uri = this.uri;
        // Reset before loadUri runs, so the flag is already false while loading starts.
        loader.loading = false;
        loader.loadUri(uri);
    }

    public LoadUriRunnable(LineBoundsHolder.Loader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }
}

/*
 * Opens a named asset from an AssetManager as a ParcelFileDescriptor. It supplies the open and
 * close hooks and the data class to the Executor base class, which receives the manager and path
 * from the constructor.
 */
package o;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class AssetFileDescriptorExecutor extends Executor {
    @Override
    public final Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    public AssetFileDescriptorExecutor(AssetManager assetManager, String str) {
        super(assetManager, str);
    }

    @Override
    protected final Object openResource(AssetManager assetManager, String str) throws IOException {
        // openFd yields an AssetFileDescriptor, and only its ParcelFileDescriptor is returned,
        // which is what closeResource later closes.
        return assetManager.openFd(str).getParcelFileDescriptor();
    }

    @Override
    protected final void closeResource(Object obj) throws IOException {
        ((ParcelFileDescriptor) obj).close();
    }
}

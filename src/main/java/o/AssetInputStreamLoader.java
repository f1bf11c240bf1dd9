/*
 * Supplies the InputStream steps for AssetPathLoader: openResource opens the named asset through
 * AssetManager.open, closeResource closes that stream, and getDataClass reports InputStream.
 */
package o;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetInputStreamLoader extends AssetPathLoader {
    @Override
    protected final void closeResource(Object obj) throws IOException {
        ((InputStream) obj).close();
    }

    public AssetInputStreamLoader(AssetManager assetManager, String str) {
        super(assetManager, str);
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    protected final Object openResource(AssetManager assetManager, String str) throws IOException {
        // Throws IOException when no asset exists at that path.
        return assetManager.open(str);
    }
}

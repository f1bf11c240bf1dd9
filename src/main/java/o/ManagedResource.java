/*
 * Abstract Closeable whose close() forwards to the ResourceHandle from delegate(), fetched again
 * on every call; Provider exposes withContext and create for building instances.
 */
package o;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

@KMutableProperty
public abstract class ManagedResource implements Closeable {

    ManagedResource() {}

    interface Provider {

        Provider withContext(Context context);

        ManagedResource create();

    }

    @Override
    public void close() throws IOException {
        delegate().close();
    }

    abstract ResourceHandle delegate();

    public abstract ResourceHost getHost();

}

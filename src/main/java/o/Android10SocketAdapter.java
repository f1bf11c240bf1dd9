/*
 * Abstract holder for a Surface, its Size and an int; create builds the access18102 implementation
 * from those three values.
 */
package o;

import android.util.Size;
import android.view.Surface;

public abstract class Android10SocketAdapter {
    public static Android10SocketAdapter create(Surface surface, Size size, int i) {
        return new access18102(surface, size, i);
    }

    public abstract int findIgnoreUnknownProperties();

    public abstract Size getSize();

    public abstract Surface getSurface();
}

/*
 * Non-instantiable holder of two static entry points that start a Request, plus three callback
 * interfaces.
 */
package o;

import android.content.Context;

import java.io.File;

public class RsaSsaPkcs1PublicKeyBuilder {
    private RsaSsaPkcs1PublicKeyBuilder() {
    }

    /**
     * Unlike build, sets enabled to true on the returned Request before handing it out.
     */
    public static Request create() {
        Request request = new Request();
        request.enabled = true;
        return request;
    }

    public static void build(Context context, String tag, String message) {
        // Runs a new Request at once with a null fourth argument and keeps no reference to it.
        new Request().execute(context, tag, message, null);
    }

    public interface Marker {
    }

    public interface CompletionCallback {
        void onComplete(Context context, String[] strArray, String str, File file, Request request);
    }

    public interface PathStore {
        String[] list();

        String toPath(String identifier);

        String toName(String identifier);

        void storePath(String str);

        void storeName(String str);
    }
}

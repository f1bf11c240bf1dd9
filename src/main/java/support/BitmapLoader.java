/*
 * Builds a deferred Single that decodes a Bitmap from a Uri, with the decoding subscribed on a
 * scheduler taken from a shared provider.
 */
package support;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.internal.operators.single.SingleSubscribeOn;

public final class BitmapLoader {
    public static SingleTask<Bitmap> loadBitmapSingle(Context context, Uri uri) {
        com.pspdfkit.internal.ik.a(context, "context");
        com.pspdfkit.internal.ik.a(uri, "imageUri");
        SingleTask single = SingleTask.fromCallable(new UriBitmapDecoder(context, uri));
        TaskScheduler scheduler = ((com.pspdfkit.internal.t) com.pspdfkit.internal.uf.u()).b(10);
        Account.requireNonNull(scheduler, "scheduler is null");
        // Wrapping in SingleSubscribeOn moves the subscription, and so the decoder's work, onto
        // that scheduler instead of the subscriber's thread.
        return new SingleSubscribeOn<>(single, scheduler);
    }
}

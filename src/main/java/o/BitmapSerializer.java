/*
 * Wraps an already decoded Android Bitmap as a Glide Resource, so it can pass through Glide's
 * decode pipeline without real decoding; decode hands its input straight to the inner holder,
 * which reports the class, the object and the byte size.
 */
package o;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import android.graphics.Bitmap;

import java.io.IOException;

public final class BitmapSerializer implements ResourceDecoder {
    static final class BitmapHolder implements Resource {
        private final Bitmap bitmap;

        BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final Class<Bitmap> getResourceClass(){
            return Bitmap.class;
        }

        @Override
        public final Object get() {
            return bitmap;
        }

        @Override
        public final int getSize() {
            // Glide's helper measures the bitmap's memory, so a 100x100 ARGB_8888 bitmap counts as
            // about 40,000 bytes.
            return Util.getBitmapByteSize(bitmap);
        }

        @Override
        public final void recycle() {
        }
    }

    @Override
    public final Resource decode(Object bitmap, int width, int height, Options options) throws IOException {
        Bitmap bitmap2 = (Bitmap) bitmap;
        // Width, height and options are ignored, and the same Bitmap instance is wrapped without
        // scaling.
        return new BitmapHolder(bitmap2);
    }

    @Override
    public final boolean handles(Object bitmap, Options options) throws IOException {
        Bitmap bitmap2 = (Bitmap) bitmap;
        return true;
    }
}

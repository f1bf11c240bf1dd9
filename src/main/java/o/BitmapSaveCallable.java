/*
 * Compresses a bitmap to a file in the given format and quality and returns the file's Uri wrapped
 * by ResultWrapper.of. The target is either the file FileLocator resolves for a given name or a
 * new, uniquely named file in the FileUtils directory. All inputs are fixed at construction, and
 * call() does the disk work.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class BitmapSaveCallable implements Callable {
    private Context context;
    private Bitmap.CompressFormat format;
    private Bitmap bitmap;
    private int quality;
    private String fileName = null;

    @Override
    public final Object call() throws IOException {
        String fileName = this.fileName;
        Context context = this.context;
        Bitmap.CompressFormat format = this.format;
        Bitmap bitmap = this.bitmap;
        int quality = this.quality;

        File file;
        if (fileName != null) {
            file = FileLocator.getFile(context, fileName);
        } else {
            String extension;
            // The extension follows the format; any format other than PNG or WEBP gets .jpg.
            if (format == Bitmap.CompressFormat.PNG) {
                extension = ".png";
            } else if (format == Bitmap.CompressFormat.WEBP) {
                extension = ".webp";
            } else {
                extension = ".jpg";
            }

            File directory = FileUtils.getDirectory(context);

            // The directory may not exist yet, and createTempFile needs it to.
            directory.mkdirs();

            // createTempFile reserves a unique name; the empty file is deleted, and the stream
            // below creates it again.
            file = File.createTempFile("bitmap_", extension, directory);
            file.delete();
        }

        // try-with-resources closes the stream even when compress throws; an IOException from
        // opening or closing propagates out of call().
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(format, quality, out);
        }

        return ResultWrapper.of(FileUtils.getUri(context, file));
    }

    public BitmapSaveCallable(String fileName, Context context, Bitmap.CompressFormat format, Bitmap bitmap, int quality) {
        this.fileName = fileName;
        this.context = context;
        this.format = format;
        this.bitmap = bitmap;
        this.quality = quality;
    }
}

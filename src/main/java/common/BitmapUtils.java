/*
 * Static helpers that turn image sources into bitmaps and bitmaps into files. Decoding from a
 * content URI is followed by scaling so the longer side is 1200 pixels, then by rotation, with the
 * angle read first from the image's EXIF data and otherwise from the MediaStore orientation
 * column. Other helpers copy a view's root, draw a drawable into a bitmap, encode a bitmap as JPEG
 * and copy a stream into the app cache, returning the file's path. The class holds no state beyond
 * the size constant, and the steps that need a Context get it from ContextProvider.
 */
package common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.common.util.IOUtils;
import com.prirero.android.exception.BitmapDecoderException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class BitmapUtils {
  public static Bitmap loadOrientedBitmap(ContentResolver cr,
                                          Uri uri,
                                          boolean maintainScaling) throws BitmapDecoderException {
    // Only the path is checked; a URI without a path is rejected before any decoding is tried.
    if (null == uri.getPath()) {
      throw new NullPointerException("URI Path should not be null");
    }

    Bitmap pictureBit = null;
    try {
      // ImageDecoder exists from API 28, so older versions fall back to the MediaStore helper; a
      // failure is logged and leaves pictureBit null, which the next check turns into
      // BitmapDecoderException.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        pictureBit = ImageDecoder.decodeBitmap(ImageDecoder.createSource(cr, uri));
      } else {
        pictureBit = MediaStore.Images.Media.getBitmap(cr, uri);
      }
    } catch (IOException e) {
      Logger.report(e);
    }

    if (null == pictureBit) {
      throw new BitmapDecoderException(uri.toString());
    }

    Matrix matrix = new Matrix();
    // readOrientation gives degrees and the rotation is applied after scaling, so a 90 degree turn
    // of a 1200x900 scaled bitmap yields 900x1200.
    matrix.preRotate(readOrientation(uri));
    // maintainScaling is ignored; the bitmap is always scaled
    Bitmap cropedBitmap = scaleBitmap(pictureBit);
    return Bitmap.createBitmap(cropedBitmap, 0, 0, cropedBitmap.getWidth(),
                               cropedBitmap.getHeight(), matrix, false);
  }

  public static Bitmap captureView(View v) {

    // The whole window hierarchy is captured, not just v itself.
    View rootView = v.getRootView();

    rootView.setDrawingCacheEnabled(true);
    // createBitmap copies the cache contents, so the returned bitmap stays usable after the cache
    // is switched off on the next line.
    Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
    rootView.setDrawingCacheEnabled(false);

    return bitmap;
  }

  private static final int MAX_SIZE = 1200;

  /**
   * The longer side becomes MAX_SIZE and the other keeps the aspect ratio, truncated: 4000x3000
   * gives scale 1.333 and 1200x900, 3000x4000 gives scale 0.75 and 900x1200, and a square gives
   * 1200x1200 because only height > width selects the portrait branch.
   */
  public static Bitmap scaleBitmap(Bitmap original) {
    if (null == original) {
      throw new NullPointerException("Bitmap to scale is NULL!");
    }

    int width = original.getWidth();
    int height = original.getHeight();
    double scale = (double) width / height;

    int destWidth = MAX_SIZE;
    int destHeight = (int) (destWidth / scale);
    if (height > width) {
      destHeight = MAX_SIZE;
      destWidth = (int) (destHeight * scale);
    }
    return Bitmap.createScaledBitmap(original, destWidth, destHeight, false);
  }

  /**
   * Returns degrees. EXIF wins when getExifOrientation returns 0 or more; -1 means the tag is
   * absent, so the ORIENTATION column of the query's first row is used instead. The result stays 0
   * if the cursor, row or column is missing, or if the URI cannot be opened.
   */
  private static int readOrientation(Uri uri) {
    int orientation = 0;
    try {
      if (getExifOrientation(ContextProvider.context().getContentResolver().openInputStream(uri)) >= 0) {
        orientation = getExifOrientation(ContextProvider.context().getContentResolver().openInputStream(uri));
      } else {
        String[] proj = { MediaStore.MediaColumns.DATA, MediaStore.Images.Media.ORIENTATION };
        Cursor cursor =
            ContextProvider.context().getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
          try {
            int column = cursor.getColumnIndex(proj[1]);
            if (cursor.moveToFirst() && column >= 0) {
              orientation = cursor.getInt(column);
            }
          } finally {
            cursor.close();
          }
        }
      }
    } catch (FileNotFoundException fnfe) {
      orientation = 0;
    }

    return orientation;
  }

  /**
   * Maps EXIF orientation codes 6, 3 and 8 to clockwise rotations of 90, 180 and 270 degrees, a
   * missing tag (read as 0) to -1, and any other code or a read error to 0. The finally block
   * closes the stream it was given, so each call needs a freshly opened stream.
   */
  private static int getExifOrientation(InputStream is) {
    int exifOrientation = 0;
    try {
      ExifInterface pictureExif = new ExifInterface(is);

      exifOrientation =
          pictureExif.getAttributeInt("Orientation", 0);

      if (exifOrientation == 0) {
        return -1;
      }
      if (exifOrientation == 6) {
        return 90;
      } else if (exifOrientation == 3) {
        return 180;
      } else if (exifOrientation == 8) {
        return 270;
      } else {
        return 0;
      }
    } catch (IOException e) {
      return 0;
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException ioe) {
        }
      }
    }

  }

  public static ByteArrayOutputStream compressToJpeg(Bitmap src) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // Quality is 60 out of 100; the returned stream holds the encoded bytes, which toByteArray can
    // read out.
    src.compress(Bitmap.CompressFormat.JPEG, 60, stream);
    return stream;
  }

  public static String saveToCache(ByteArrayInputStream bufferedIn, String fileName) throws
      IllegalArgumentException {
    File original;
    try {
      Context context = ContextProvider.context();
      // The external cache is used when external storage is mounted and the internal cache
      // otherwise; an existing file of the same name is overwritten by the copy.
      File dir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
          context.getExternalCacheDir() : context.getCacheDir();

      original = new File(dir, fileName);
      Files.copy(bufferedIn, original.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (Exception e) {
      String msg = "Unable to send image " + fileName;
      Logger.reportWithMessage(e, msg);
      throw new IllegalArgumentException(msg, e);
    } finally {
      IOUtils.closeQuietly(bufferedIn);
    }
    return original.getAbsolutePath();
  }

  /**
   * Returns null for a null drawable. A BitmapDrawable that has a bitmap gives back that same
   * bitmap; anything else is drawn onto a new ARGB_8888 bitmap of its intrinsic size, or onto a
   * 1x1 bitmap when either dimension is 0 or negative.
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    Bitmap bitmap = null;

    if (drawable != null) {
      if (drawable instanceof BitmapDrawable) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        if (bitmapDrawable.getBitmap() != null) {
          return bitmapDrawable.getBitmap();
        }
      }

      if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      } else {
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                                     Bitmap.Config.ARGB_8888);
      }

      Canvas canvas = new Canvas(bitmap);
      // The bounds must match the canvas so the drawable fills the new bitmap instead of drawing
      // at whatever bounds it had before.
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
    }
    return bitmap;
  }
}

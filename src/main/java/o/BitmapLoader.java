/*
 * Turns a Drawable's current frame into a Bitmap resource. A BitmapDrawable's own bitmap is
 * reused, and an Animatable frame yields null. Any other frame is drawn by drawToBitmap into an
 * ARGB_8888 bitmap from the pool while a shared lock is held. The pool handed to the
 * BitmapResource decides whether recycling returns the bitmap to the pool or does nothing.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.concurrent.locks.Lock;

final class BitmapLoader {
  /**
   * Its recycle does nothing, so bitmaps owned by a BitmapDrawable are never put into the caller's
   * pool.
   */
  private static final BitmapPool NO_OP_POOL = new NoOpBitmapPool() {
    @Override 
    public final void recycle(Bitmap bitmap) {
    }
  };

  static Resource<Bitmap> loadBitmap(BitmapPool bitmapPool, Drawable wrapped, int width, int height) {
    Drawable current = wrapped.getCurrent();
    Bitmap result = null;
    boolean isExpectedBitmap = false;
    if (current instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) current;
      result = bitmapDrawable.getBitmap();
    } else if (!(current instanceof Animatable)) {
      isExpectedBitmap = true;
      result = drawToBitmap(bitmapPool, current, width, height);
    }

    // Only bitmaps drawn here may go back to the pool
    BitmapPool bitmapPoolCopy = isExpectedBitmap ? bitmapPool : NO_OP_POOL;
    return result == null ? null : new BitmapResource(result, bitmapPoolCopy);
  }

  private static Bitmap drawToBitmap(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
    // A requested size of Integer.MIN_VALUE with no positive intrinsic size leaves nothing to draw
    // at, so null is returned and loadBitmap returns null as well.
    if (width == Integer.MIN_VALUE && drawable.getIntrinsicWidth() <= 0) {
      return null;
    } else if (height == Integer.MIN_VALUE && drawable.getIntrinsicHeight() <= 0) {
      return null;
    }

    // Intrinsic sizes win over the request: asking for 200 by 200 from a drawable that reports 48
    // by 48 draws a 48 by 48 bitmap.
    if (drawable.getIntrinsicWidth() > 0) {
      width = drawable.getIntrinsicWidth();
    }

    if (drawable.getIntrinsicHeight() > 0) {
      height = drawable.getIntrinsicHeight();
    }

    Lock drawableLock = BitmapLocks.sharedLock();
    drawableLock.lock();
    Bitmap result = bitmapPool.obtainBitmap(width, height, Bitmap.Config.ARGB_8888);
    try {
      Canvas canvas = new Canvas(result);
      drawable.setBounds(0, 0, width, height);
      drawable.draw(canvas);
      canvas.setBitmap(null);
    } finally {
      drawableLock.unlock();
    }

    return result;
  }
}

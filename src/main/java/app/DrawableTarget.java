package app;

import android.graphics.drawable.Drawable;

/**
 * Interface that can receive Drawable
 */
public interface DrawableTarget {
  void setDrawable(Drawable drawable);

  boolean isLoaded();

  /**
   * Takes a position and a size, so width and height are extents rather than right and bottom
   * edges.
   */
  void setBounds(int x, int y, int width, int height);
}

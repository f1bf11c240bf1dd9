package o;

import android.graphics.drawable.Drawable;

import java.io.IOException;

public final class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

  /**
   * Wraps the drawable in a resource, or returns null for a null drawable.
   */
  @Override
  public final Resource<Drawable> decode(Drawable source, int context, int maxValue, Options options) throws IOException {
    return source != null ? new DrawableResource<>(source) : null;
  }

  @Override
  public final boolean handles(Drawable source, Options options) throws IOException {
    // Accepts every source, including null, which decode turns into a null resource.
    return true;
  }
}

/*
 * Glide-style decoder contract: handles tells whether a source fits, and decode builds a Resource
 * at a requested width and height.
 */
package o;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import java.io.IOException;

public interface Decoder<T, Z> {
  boolean handles(T source, Options options)
      throws IOException;

  Resource<Z> decode(
      T source, int width, int height, Options options)
      throws IOException;
}

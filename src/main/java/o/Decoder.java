package o;

import java.io.IOException;

public interface Decoder<T, Z> {
  /**
   * Reports whether this decoder accepts the source under these options.
   */
  boolean handles(T source, DecodeOptions options)
      throws IOException;

  DecodedResource<Z> decode(
      T source, int width, int height, DecodeOptions options)
      throws IOException;
}

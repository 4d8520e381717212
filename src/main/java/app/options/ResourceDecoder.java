/*
 * Contract for decoders: handles says whether a source fits, decode builds a sized Resource from
 * it.
 */
package app.options;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder<T, Z> {
  boolean handles(T source, Options options) throws IOException;

  Resource<Z> decode(
      T source, int width, int height, Options options)
      throws IOException;
}

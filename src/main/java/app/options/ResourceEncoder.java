package app.options;

import com.bumptech.glide.load.EncodeStrategy;

import r2.Resource;

/**
 * getKey returns the EncodeStrategy chosen for the given options.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
  EncodeStrategy getKey(Options options);
}

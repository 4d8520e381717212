/*
 * Glide transformation that hands the input resource back unchanged, shared through a single
 * INSTANCE.
 */
package x2;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

/**
 * Transformation that returns the given resource unchanged.
 */
public final class UnitTransformation<T> implements Transformation<T> {
  /**
   * Declared with a wildcard so one instance serves any resource type after a cast.
   */
  public static final Transformation<?> INSTANCE = new UnitTransformation<>();

  @Override
  public Resource<T> transform(Context context,
                  Resource<T> resource, int outWidth, int outHeight) {
    return resource;
  }

  /**
   * Writes nothing to the digest, so it adds nothing to the cache key.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }
}

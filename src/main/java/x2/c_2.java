package x2;

import android.content.Context;

import java.security.MessageDigest;

import app.options.h_2;

import r2.u_2;

/**
 * Transformation that returns the given resource unchanged.
 */
public final class c_2<T> implements h_2<T> {
  /**
   * One shared instance is enough because the transformation keeps no state and adds nothing to
   * the digest.
   */
  public static final h_2<?> b = new c_2<>();

  @Override
  public u_2<T> b(Context context,
                  u_2<T> resource, int outWidth, int outHeight) {
    return resource;
  }

  @Override
  public void a(MessageDigest messageDigest) {
    // Do nothing.
  }
}

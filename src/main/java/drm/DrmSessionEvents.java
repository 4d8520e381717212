/*
 * Groups static entry points, one for each DRM session event (acquired, error, keys loaded,
 * restored or removed, released), each taking the DefaultDrmSessionEventListener to notify.
 */
package drm;

import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;

/** Event hooks for a {@link DefaultDrmSessionEventListener}; all of them do nothing. */
public final class DrmSessionEvents {

  public static void notifySessionAcquired(DefaultDrmSessionEventListener eventListener) {}

  /**
   * The error variant also takes the exception, but the listener is never handed it.
   */
  public static void notifySessionError(
      DefaultDrmSessionEventListener eventListener, Exception error) {}

  public static void notifyKeysLoaded(DefaultDrmSessionEventListener eventListener) {}

  public static void notifyKeysRestored(DefaultDrmSessionEventListener eventListener) {}

  public static void notifyKeysRemoved(DefaultDrmSessionEventListener eventListener) {}

  public static void notifySessionReleased(DefaultDrmSessionEventListener eventListener) {}
}

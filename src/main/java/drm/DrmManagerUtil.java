package drm;

import android.os.Looper;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;

public final class DrmManagerUtil {

  // Reads the dummy manager once; the value is not kept.
  static {
    DrmSessionManager<ExoMediaCrypto> manager = DrmSessionManager.DUMMY;
  }

  /** Does nothing. */
  public static void releaseManager(DrmSessionManager drmSessionManager) {}

  /** Does nothing. */
  public static void acquireManager(DrmSessionManager drmSessionManager) {}
  
  /** Returns null. */
  public static DrmSession createSession(
      DrmSessionManager drmSessionManager, Looper playbackLooper, int type) {
    // The manager, looper and type are not consulted; callers must handle a null session.
    return null;
  }
}

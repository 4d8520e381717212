package drm;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;

/** Replaces one {@link DrmSession} reference with another, maintaining acquisitions. */
public final class DrmSessionUtil {

  /**
   * Replaces the {@code oldSession} with the {@code newSession}, updating acquisitions as
   * necessary. Does nothing if {@code oldSession} and {@code newSession} are the same instance.
   *
   * @param oldSession The previous session.
   * @param newSession The new session.
   * @param <T> An {@link ExoMediaCrypto} subclass.
   */
  public static <T extends ExoMediaCrypto> void replaceSession(
      DrmSession<T> oldSession, DrmSession<T> newSession) {
    // Same instance, including both null, returns early, so one session is never released and then
    // re-acquired.
    if (oldSession == newSession) {
      return;
    }
    // The new session is acquired before the old one is released. A null on either side skips only
    // that side's call.
    if (newSession != null) {
      newSession.acquire();
    }
    if (oldSession != null) {
      oldSession.release();
    }
  }

  /** Always returns false. */
  public static boolean isSessionReusable(DrmSession session) {
    // The argument is never read, so null is accepted.
    return false;
  }
}

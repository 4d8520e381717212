/*
 * Gives static methods for reporting ads-loader events (start, load error, playback state update
 * and stop) to an AdsLoader.EventListener. Each method has an empty body, so a call does nothing
 * with its arguments.
 */
package player.ads;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class AdsEventNotifier {
  public static void notifyStarted(AdsLoader.EventListener listener) {}
  public static void notifyLoadError(
      AdsLoader.EventListener listener, AdsMediaSource.AdLoadException exception, DataSpec dataSpec) {}
  public static void notifyPlaybackStateUpdated(
      AdsLoader.EventListener listener, AdPlaybackState playbackState) {}
  public static void notifyStopped(AdsLoader.EventListener listener) {}
}

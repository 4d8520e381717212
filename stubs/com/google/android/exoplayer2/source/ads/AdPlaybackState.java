// Stand-in for ExoPlayer 2.11's AdPlaybackState: the app plays no ads.
package com.google.android.exoplayer2.source.ads;

public final class AdPlaybackState {
}

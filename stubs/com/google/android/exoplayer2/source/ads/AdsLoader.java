// Stand-in for ExoPlayer 2.11's AdsLoader: the app loads no ads into its player.
package com.google.android.exoplayer2.source.ads;

public interface AdsLoader {
    interface EventListener {
    }
}

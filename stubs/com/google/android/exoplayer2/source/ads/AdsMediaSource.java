// Stand-in for ExoPlayer 2.11's AdsMediaSource: only its AdLoadException is named.
package com.google.android.exoplayer2.source.ads;

import java.io.IOException;

public final class AdsMediaSource {
    /**
     * There is no type field or factory methods here, unlike ExoPlayer's AdLoadException, which
     * records which kind of ad load failed.
     */
    public static final class AdLoadException extends IOException {
    }
}

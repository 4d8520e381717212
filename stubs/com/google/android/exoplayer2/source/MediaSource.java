// Stand-in for ExoPlayer's com.google.android.exoplayer2.source.MediaSource: a media source the
// SimpleExoPlayer stand-in loads.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {
    /** Stand-in only (in ExoPlayer, prepareSource and its media periods): loads all the media and
     *  returns its length in bytes. */
    long load() throws IOException;
}

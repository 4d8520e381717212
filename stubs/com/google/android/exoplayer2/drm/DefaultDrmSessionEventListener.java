// Stand-in for ExoPlayer 2.11's DefaultDrmSessionEventListener: no event is ever delivered.
package com.google.android.exoplayer2.drm;

public interface DefaultDrmSessionEventListener {
}

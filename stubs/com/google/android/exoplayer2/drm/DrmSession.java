// Stand-in for ExoPlayer 2.11's DrmSession: the reference counting that drm.DrmSessionUtil calls.
package com.google.android.exoplayer2.drm;

public interface DrmSession<T extends ExoMediaCrypto> {
    void acquire();

    void release();
}

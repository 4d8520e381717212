// Stand-in for ExoPlayer 2.11's DrmSessionManager: the app plays no protected media, so it holds
// only the DUMMY manager that drm.DrmManagerUtil reads.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T extends ExoMediaCrypto> {
    DrmSessionManager<ExoMediaCrypto> DUMMY = new DrmSessionManager<ExoMediaCrypto>() {
    };
}

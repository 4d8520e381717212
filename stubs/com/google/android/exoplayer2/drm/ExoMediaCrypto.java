// Stand-in for ExoPlayer 2.11's ExoMediaCrypto (an AAR that Maven cannot put on a class path).
package com.google.android.exoplayer2.drm;

public interface ExoMediaCrypto {
}

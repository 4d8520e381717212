// Stand-in for ExoPlayer 2.11's DataSpec: only named, as the subject of an ad load error.
package com.google.android.exoplayer2.upstream;

public final class DataSpec {
}

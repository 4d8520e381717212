// Stand-in for com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool (Glide is an AAR): only
// its type is named.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface BitmapPool {
}

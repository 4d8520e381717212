// Stand-in for com.bumptech.glide.load.EncodeStrategy (Glide is an AAR): what a resource encoder
// writes to the disk cache.
package com.bumptech.glide.load;

public enum EncodeStrategy {
    SOURCE,
    TRANSFORMED,
    NONE,
}

// Stand-in for com.bumptech.glide.load.Option (Glide is an AAR): a named load option with its
// default value and the way its value goes into a cache key. The fields are the ones the app's
// copy of Glide's Options reads.
package com.bumptech.glide.load;

import java.security.MessageDigest;

public final class Option<T> {
    public final T defaultValue;
    public final CacheKeyUpdater<T> cacheKeyUpdater;
    public final String key;
    public volatile byte[] keyBytes;

    /**
     * Nothing here calls this, so no Option can be made; Glide offers Option.memory and
     * Option.disk.
     */
    private Option(String key, T defaultValue, CacheKeyUpdater<T> cacheKeyUpdater) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.cacheKeyUpdater = cacheKeyUpdater;
    }

    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}

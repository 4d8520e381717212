/*
 * Stores option values for a load and acts as a cache key: equality and hash come from the value
 * map, and updateDiskCacheKey feeds each option into a digest.
 */
package app.options;

import java.security.MessageDigest;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
  public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option option = values.keyAt(i);
      Object value = values.valueAt(i);
      Option.CacheKeyUpdater updater = option.cacheKeyUpdater;
      // 键的字节在首次使用时生成并缓存
      if (option.keyBytes == null) {
        option.keyBytes = option.key.getBytes(Key.CHARSET);
      }
      // Each option's updater decides how its key bytes and value enter the digest.
      updater.update(option.keyBytes, value, messageDigest);
    }
  }

  public <T> T get(Option<T> option) {
    boolean containsKey = values.indexOfKey(option) >= 0;
    // indexOfKey tells a stored null apart from a missing key, so only an absent option falls back
    // to its defaultValue.
    return containsKey ? (T) values.getOrDefault(option, null) : option.defaultValue;
  }

  public void putAll(Options other) {
    // Entries from other replace any here with the same option.
    values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}

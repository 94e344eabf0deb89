package app.common;

import com.bumptech.glide.load.Key;

/**
 * Glide's load.Key: identifies cached data; updateDiskCacheKey feeds its unique bytes to the disk
 * cache digest, and equals/hashCode identify it in memory. Keys written here are Glide keys too.
 */
public interface CacheKey extends Key {
}

/*
 * Four fixed policies, each an anonymous subclass. Per load, each one decides whether source data
 * and transformed resources may be written to the disk cache, and whether cached copies of each
 * kind may be read back.
 */
package app.common;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

public abstract class DiskCacheStrategy {
    /**
     * ALL_CACHE writes data only when it came from a remote source. It writes any resource not
     * itself read from the resource disk cache or memory cache, and reads both kinds back.
     */
    public static final DiskCacheStrategy ALL_CACHE = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return (dataSource == DataSource.RESOURCE_DISK_CACHE || dataSource == DataSource.MEMORY_CACHE) ? false : true;
        }

        @Override
        public boolean decodeCachedResource() {
            return true;
        }

        @Override
        public boolean decodeCachedData() {
            return true;
        }
    };
    /**
     * NO_CACHE neither writes nor reads either kind.
     */
    public static final DiskCacheStrategy NO_CACHE = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }

        @Override
        public boolean decodeCachedResource() {
            return false;
        }

        @Override
        public boolean decodeCachedData() {
            return false;
        }
    };
    /**
     * DATA_CACHE writes data unless it was already read from the data disk cache or memory, so
     * cached data is not stored again. It never writes resources and reads back only data.
     */
    public static final DiskCacheStrategy DATA_CACHE = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return (dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.MEMORY_CACHE) ? false : true;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }

        @Override
        public boolean decodeCachedResource() {
            return false;
        }

        @Override
        public boolean decodeCachedData() {
            return true;
        }
    };
    /**
     * RESOURCE_CACHE writes remote data and reads both kinds back, but its rule for writing
     * resources is narrower than ALL_CACHE's.
     */
    public static final DiskCacheStrategy RESOURCE_CACHE = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            // The inner && binds first. A resource qualifies when it is LOCAL, or when it came
            // from the data disk cache under an alternate key, and in both cases only with the
            // TRANSFORMED encode strategy. For example, LOCAL with SOURCE gives false.
            return (isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.LOCAL)
                    && encodeStrategy == EncodeStrategy.TRANSFORMED;
        }

        @Override
        public boolean decodeCachedResource() {
            return true;
        }

        @Override
        public boolean decodeCachedData() {
            return true;
        }
    };

    /**
     * Whether cached source data may be read back for a load.
     */
    public abstract boolean decodeCachedData();

    /**
     * Whether cached transformed resources may be read back for a load.
     */
    public abstract boolean decodeCachedResource();

    public abstract boolean isDataCacheable(DataSource dataSource);

    public abstract boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy);
}

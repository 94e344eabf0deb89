/*
 * Declares lookup of a File by CacheKey and a fetch that takes a FileCallback; both nested
 * interfaces are empty.
 */
package app.common;

import java.io.File;

public interface FileStore {
    File getFile(CacheKey cacheKey);

    void fetchFile(CacheKey cacheKey, FileCallback fileCallback);

    public interface FileEntry {
    }

    interface FileCallback {
    }
}

/*
 * Chooses cache files to remove for the repository's single item source, if there is one, by
 * listing the files directly inside its directory and returning them as cache entries. When
 * policy.c() is true every listed file is returned. Otherwise two passes pick files: one trims the
 * directory size down to the limit, and one takes files older than the expiry value. A file
 * matched by any of the source's filters is left out of both passes. Picked files are wrapped as
 * FileCacheEntry objects, and nothing is deleted here.
 */
package app.common;

import com.instabug.library.util.FileUtils;
import com.instabug.library.util.InstabugSDKLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Set;

public class CacheEvictionProvider extends DataSource<ItemSourceBase> {

    public CacheEvictionProvider(CacheRepository repo) {
        super(repo);
    }

    @Override
    public Collection<CacheEntry> getEntries() {
        LinkedList<CacheEntry> entries = new LinkedList<>();
        ItemSourceBase itemSource = repository.getItemSource();
        // A null item source gives an empty loop and so an empty result; at most one source is
        // ever processed.
        Iterable<ItemSourceBase> iterable = ((itemSource == null) ? Collections.<ItemSourceBase>emptyList() : Collections.singleton(itemSource));
        for (ItemSourceBase itemSourceBase : iterable) {
            StorageSource sourceInfo = itemSourceBase.getSourceInfo();
            com.instabug.library.l.b.i.a policy = itemSourceBase.getPolicy();
            Collection<CacheFileFilter> filters = itemSourceBase.getItems();
            // The cast requires the source info to be a DirectorySource.
            DirectorySource source = (DirectorySource) sourceInfo;
            //region get files
            StorageSource.Accessor fInfo = source.accessor;
            String filePath = source.path;

            Objects.requireNonNull(fInfo);

            LinkedList<CacheFile> files = new LinkedList<>();
            // Only direct children of the directory are listed. Any exception while listing is
            // logged and leaves the list as built so far, so no file from a failed listing is
            // picked.
            try {
                File location = new File(filePath);
                File[] rawFiles = location.listFiles();
                if (location.exists() && (rawFiles != null)) {
                    for (File f : rawFiles) {
                        files.add(new CacheFile(f));
                    }
                }
            } catch (Exception e) {
                InstabugSDKLogger.e(fInfo, e.getMessage(), e);
            }
            //endregion
            //region delete

            Collection<CacheEntry> items;

            if (policy.c()) {
                items = toCacheItems(files);
            } else {
                StorageSource.Accessor fInfo2 = source.accessor;
                String filePath2 = source.path;

                Objects.requireNonNull(fInfo2);

                long size;
                // If reading the directory size fails, size falls back to 0, so the size pass is
                // skipped and only the age pass runs.
                try {
                    size = FileUtils.getSize(new File(filePath2));
                } catch (Exception e) {
                    InstabugSDKLogger.e(fInfo2, e.getMessage(), e);
                    size = 0L;
                }
                long expiresAt = policy.a();
                long maxSize = policy.b();

                Set<CacheFile> toBeEvicted = new HashSet<>();

                // Over the size limit: evict sorted files until the size fits, skipping filtered ones
                if (size > maxSize) {
                    // Eviction order is whatever CacheFileComparator defines. Example: size 150,
                    // maxSize 100, sorted files A 30, B 40 (filtered), C 30. A brings size to 120,
                    // B is skipped, C brings it to 90, and the loop stops before the next file.
                    Collections.sort(files, new CacheFileComparator());
                    ArrayList<CacheFile> startedSpace = new ArrayList<>(files.size());
                    CacheFile file;
                    for (CacheFile candidate : files) {
                        file = candidate;

                        if (size <= maxSize) {
                            break;
                        }

                        if (!matchesAnyFilter(file, filters)) {
                            startedSpace.add(file);
                            size -= file.file.length();
                        }
                    }
                    toBeEvicted.addAll(startedSpace);
                }
                LinkedList<CacheFile> elapsedTime = new LinkedList<>();
                // The age pass runs over every listed file, whatever the size pass took; a file
                // whose getAge() exceeds the expiry value and matches no filter is added.
                for (CacheFile file2 : files) {
                    CacheFile cacheFile = file2;

                    if (cacheFile.getAge() > expiresAt && !matchesAnyFilter(cacheFile, filters)) {
                        elapsedTime.add(cacheFile);
                    }
                }
                toBeEvicted.addAll(elapsedTime);
                // Both passes feed one HashSet, so the returned entries follow the set's iteration
                // order, not the sorted order.
                items = toCacheItems(toBeEvicted);
            }
            //endregion
            entries.addAll(items);
        }


        return entries;
    }

    /**
     * Returns true at the first filter that matches; an empty filter collection matches nothing,
     * so every file stays eligible.
     */
    public boolean matchesAnyFilter(CacheFile f, Collection<CacheFileFilter> filters) {
        for (CacheFileFilter adapter : filters) {
            if (adapter.matches(f)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps each file in a FileCacheEntry, keeping the input collection's iteration order.
     */
    public Collection<CacheEntry> toCacheItems(Collection<CacheFile> files) {
        LinkedList<CacheEntry> source = new LinkedList<>();
        for (CacheFile file : files) {
            source.add(new FileCacheEntry(file));
        }
        return source;
    }
}

/*
 * Reads and writes whole UTF-8 text files in a lottie folder inside the app's files directory, one
 * file per name. Both public methods find the file through fileOf. If the name is null or empty,
 * or App.instance is not yet set, fileOf gives null and the method does nothing. I/O failures are
 * logged and swallowed, so callers see null on a read and no change on a write.
 */
package com.sydevan.me.util;

import android.util.Log;

import com.sydevan.me.App;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Downloaded Lottie animations, kept as text files under the app's files directory by file name.
 */
public final class LottieCacheManager {
    private static final String TAG = "LottieCacheManager";
    private static final String DIRECTORY = "lottie";

    private LottieCacheManager() {
    }

    /**
     * The whole text cached under the file name, or null when nothing is cached.
     */
    public static String readAllCachedText(String fileName) {
        File file = fileOf(fileName);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.w(TAG, "reading " + fileName + " failed", e);
            return null;
        }
    }

    /**
     * Caches the text under the file name, replacing what was cached before.
     */
    public static void writeCachedText(String fileName, String text) {
        File file = fileOf(fileName);
        if (file == null || text == null) {
            return;
        }
        try {
            // mkdirs creates the lottie folder on the first write. Files.write then truncates any
            // earlier file, so the new text replaces the old text rather than being appended.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "writing " + fileName + " failed", e);
        }
    }

    private static File fileOf(String fileName) {
        if (fileName == null || fileName.isEmpty() || App.instance == null) {
            return null;
        }
        return new File(new File(App.instance.getFilesDir(), DIRECTORY), fileName);
    }
}

/*
 * Serialises any object to JSON with one shared Gson instance and passes null through unchanged.
 */
package app.common;

import com.google.gson.Gson;

/**
 * Writes a list column as JSON; a null list is stored as NULL.
 */
public final class ListTypeConverter {
    /**
     * One instance serves every call; Gson instances can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    private ListTypeConverter() {
    }

    public static String toJson(Object list) {
        return list == null ? null : GSON.toJson(list);
    }
}

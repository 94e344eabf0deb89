package app.common;

import shaded.json.annotation.JsonKey;

/**
 * Base class that records its creation time, serialized as created_at.
 */
public abstract class CreatedAtModel {
    /**
     * Fixed at construction, in wall-clock milliseconds since the Unix epoch.
     */
    @JsonKey("created_at")
    public final long createdAt = System.currentTimeMillis();
}

package app.common;

/** ExoPlayer's cache.ContentMetadata: metadata of cached content, byte[] values under String keys. */
public interface MetadataStore {
}

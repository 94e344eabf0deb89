package app.common;

/**
 * Cache headers of downloaded images in t_image_etag.
 */
public interface ImageEtagDao {
}

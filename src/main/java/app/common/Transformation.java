package app.common;

import android.content.Context;

/**
 * Transforms a value to the given target width and height.
 *
 * @param <T> the type of the transformed value
 */
public interface Transformation<T>  extends CacheKey {

    /**
     * Returns the transformed value for the given target size in pixels.
     */
    ValueProvider<T> transform(Context context, ValueProvider<T> value, int targetWidth, int targetHeight);
}

/*
 * Glide decoder that passes a Drawable through unchanged, only wrapping it as a Resource that
 * Glide can manage.
 */
package app.common;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public class DrawableResourceDecoder implements ResourceDecoder<Drawable, Drawable> {

    /**
     * Always returns true, so this decoder claims every drawable source whatever the options.
     */
    @Override
    public boolean handles(Drawable source, Options options) throws IOException {
        return true;
    }

    @Override
    public Resource<Drawable> decode(Drawable source, int width, int height,
                                     Options options) throws IOException {
        // A null source gives a null resource, which Glide reads as "could not decode".
        return source != null ? new DrawableResourceWrapper(source) : null;
    }
}

package app.common;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

/**
 * Minimal implementation of {@link Transcoder} that re‑encodes a {@link Bitmap}
 * to JPEG and returns the resulting byte array wrapped in a
 * {@link BytesResource}.
 * <p>
 * –  Quality ⇢ 100 (best)
 * –  Format ⇢ {@link Bitmap.CompressFormat#JPEG}
 */
public class BitmapToJpegTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    public BitmapToJpegTranscoder() {
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent pixels lose their transparency.
        resource.get().compress(format, quality, bos);

        // The source is recycled after encoding, so callers must not use its bitmap afterwards.
        resource.recycle();
        byte[] bytes = bos.toByteArray();

        return new BytesResource(bytes);
    }
}

package app.common;

/**
 * Empty subclass, giving the base request builder a name within this package.
 */
public final class ImageRequestBuilder<TranscodeType> extends com.bumptech.glide.e<ImageRequestBuilder<TranscodeType>, TranscodeType> {
}

package app.common;

/**
 * Glide's transition options under a name within this package (GenericTransitionOptions in
 * Glide), for any kind of resource.
 */
public final class ImageRequestBuilder<TranscodeType> extends com.bumptech.glide.TransitionOptions<ImageRequestBuilder<TranscodeType>, TranscodeType> {
}

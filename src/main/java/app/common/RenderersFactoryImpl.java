/*
 * Builds the default ExoPlayer renderers for the given context, adding nothing to them.
 */
package app.common;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

/** ExoPlayer's DefaultRenderersFactory: the platform audio, video, text and metadata renderers. */
public final class RenderersFactoryImpl extends DefaultRenderersFactory {

  public RenderersFactoryImpl(Context context) {
    super(context);
  }
}

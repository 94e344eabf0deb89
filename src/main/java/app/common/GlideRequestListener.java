package app.common;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * Each method returns a boolean that Glide uses to decide whether the listener has handled the
 * event.
 */
public interface GlideRequestListener<R> {

  /**
   * Called when a load fails.
   */
  boolean onLoadFailed(
      GlideException e,
      Object model,
      Target<R> target,
      boolean isFirstResource);

  /**
   * Called when a resource has been loaded.
   */
  boolean onResourceReady(
      R resource,
      Object model,
      Target<R> target,
      DataSource dataSource,
      boolean isFirstResource);
}

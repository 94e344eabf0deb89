package app.common;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Clock;

/** Creates {@link SimpleExoPlayer} instances. */
public final class PlayerFactory {

  /**
   * Shared by every player this factory builds; created on the first call.
   */
  public static BufferAllocator allocator;

  /**
   * Creates a {@link SimpleExoPlayer} instance.
   *
   * @param context A {@link Context}.
   * @param trackSelector A {@link TrackSelector}.
   * @return A new {@link SimpleExoPlayer} on the calling thread's looper, or the main looper if
   *     the calling thread has none.
   */
  public static SimpleExoPlayer createPlayer(Context context, TrackSelector trackSelector) {
    RenderersFactoryImpl renderersFactory = new RenderersFactoryImpl(context);
    LoadControlImpl loadControl = new LoadControlImpl();
    Looper current = Looper.myLooper();
    Looper looper = current == null ? Looper.getMainLooper() : current;
    AnalyticsRecorder.ClockFactory analyticsFactory = new AnalyticsRecorder.ClockFactory();
    BufferAllocator sharedAllocator;
    // The class lock keeps two simultaneous first callers from each creating their own allocator.
    synchronized (PlayerFactory.class) {
      if (allocator == null) {
        allocator = new DefaultBufferAllocator(1000000L, 2000, Clock.DEFAULT, null);
      }
      sharedAllocator = allocator;
    }
    // Each call builds its own renderers, load control and analytics factory; only the allocator
    // is shared.
    SimpleExoPlayer player =
        new SimpleExoPlayer.Builder(
            context,
            renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            // No DRM session manager here: ExoPlayer 2.14 takes DRM per media item.
            .setBandwidthMeter(sharedAllocator)
            .setAnalyticsCollector(analyticsFactory.createAnalyticsCollector(Clock.DEFAULT))
            .setLooper(looper).build();

    return player;

  }
}

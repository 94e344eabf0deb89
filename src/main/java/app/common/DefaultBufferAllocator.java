/*
 * Adapts the library's bandwidth meter to the BufferAllocator interface: the constructor builds
 * the meter once, and every method forwards to it. The meter itself is handed out as the transfer
 * listener. The transfers that data sources report to it are therefore what move the value
 * getBitrateEstimate returns.
 */
package app.common;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Clock;

/**
 * ExoPlayer's upstream.DefaultBandwidthMeter: estimates bandwidth from the transfers it listens to,
 * over a sliding window of maxWeight samples, starting from initialBitrateEstimate (bits/s).
 */
public final class DefaultBufferAllocator implements BufferAllocator {

  private final DefaultBandwidthMeter meter;

  /** context may be null; with one, the initial estimate follows the device's country and network type. */
  public DefaultBufferAllocator(long initialBitrateEstimate, int maxWeight, Clock clock, Context context) {
    this.meter = new DefaultBandwidthMeter.Builder(context)
        .setInitialBitrateEstimate(initialBitrateEstimate)
        .setSlidingWindowMaxWeight(maxWeight)
        .setClock(clock)
        .build();
  }

  @Override
  public long getBitrateEstimate() {
    return meter.getBitrateEstimate();
  }

  /**
   * Returning the meter itself ties every reported transfer directly to the estimate that
   * getBitrateEstimate reads.
   */
  @Override
  public TransferListener getTransferListener() {
    return meter;
  }

  @Override
  public void addEventListener(Handler eventHandler, EventListener eventListener) {
    meter.addEventListener(eventHandler, eventListener);
  }

  @Override
  public void removeEventListener(EventListener eventListener) {
    meter.removeEventListener(eventListener);
  }
}

package app.common;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/** ExoPlayer's upstream.BandwidthMeter, the estimate players share (see PlayerFactory). */
public interface BufferAllocator extends BandwidthMeter {
}

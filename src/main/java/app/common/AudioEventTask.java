package app.common;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

/** Delivers decoder counters to the listener of an audio event dispatcher. */
public final class AudioEventTask implements Runnable {

  /**
   * Kind 0 takes the counters' lock before handing them over. Every other kind passes them without
   * locking.
   */
  public final int kind;
  public final AudioRendererEventListener.EventDispatcher dispatcher;
  public final DecoderCounters counters;

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          AudioRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
          DecoderCounters counters = this.counters;
          // Lock on the counters so their latest values are visible to the listener.
          synchronized (counters) {}
          dispatcher.disabled(counters);
          return;
        }
      default:
        {
          AudioRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
          DecoderCounters counters = this.counters;
          dispatcher.enabled(counters);
          return;
        }
    }
  }

  /**
   * The counters object is stored as given, so the listener sees whatever values it holds when the
   * task runs.
   */
  public AudioEventTask(AudioRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters, int kind) {
    this.kind = kind;
    this.dispatcher = dispatcher;
    this.counters = counters;
  }
}

/*
 * Declares where an extractor sends what it finds: one TrackOutput per track id, a signal after
 * the last track, and the seek map.
 */
package app.common;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;

/** ExoPlayer's extractor.ExtractorOutput: receives the tracks and the seek map of an extractor. */
public interface ExtractorOutput {

  /** The output for the track with the given id, of a C.TRACK_TYPE_* type. */
  TrackOutput track(int id, int type);

  /** Called once every track has been announced. */
  void endTracks();

  void seekMap(SeekMap seekMap);
}

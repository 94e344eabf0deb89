/*
 * Describes a subtitle track as a sorted list of sample times, each with the cues shown from that
 * time.
 */
package app.common;

import java.util.List;

/**
 * A subtitle track (ExoPlayer's Subtitle): cues that change at a sorted list of sample times.
 */
public interface SampleSource {
    /**
     * The cues shown at the given time, in microseconds.
     */
    List<Cue> getCues(long timeUs);

    /**
     * The index of the first sample time at or after timeUs, or -1 if there is none.
     */
    int findSampleIndex(long timeUs);

    /**
     * Valid indexes for getSampleOffset are 0 to this count minus 1.
     */
    int getSampleCount();

    /**
     * The sample time at index, in microseconds.
     */
    long getSampleOffset(int index);
}

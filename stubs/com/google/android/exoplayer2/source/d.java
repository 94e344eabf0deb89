package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.util.ConditionVariable;

/**
 * Stand-in for ExoPlayer's ProgressiveMediaPeriod (package-private in the served artifact) under
 * the name R8 gave it, with the fields its prepare step reads and writes (app.common.UiTask kind
 * 5).
 */
public abstract class d implements MediaPeriod {
    /** released */
    public boolean J;
    /** prepared */
    public boolean u;
    /** sampleQueuesBuilt */
    public boolean t_3;
    public SeekMap q;
    /** sampleQueues */
    public SampleQueue[] r;
    /** loadCondition */
    public ConditionVariable k;
    /** durationUs */
    public long C;
    /** haveAudioVideoTracks */
    public boolean w;
    /** dataType */
    public int x;
    /** length */
    public long D;
    /** trackState */
    public d_2 v;
    /** listener (the ProgressiveMediaSource) */
    public Object e;
    /** callback */
    public MediaPeriod.Callback p;

    /**
     * ProgressiveMediaPeriod.TrackState.
     */
    public static final class d_2 {
        public final SeekMap seekMap;
        public final TrackGroupArray tracks;
        public final boolean[] trackIsAudioVideoFlags;

        public d_2(SeekMap seekMap, TrackGroupArray tracks, boolean[] trackIsAudioVideoFlags) {
            this.seekMap = seekMap;
            this.tracks = tracks;
            this.trackIsAudioVideoFlags = trackIsAudioVideoFlags;
        }
    }
}

package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's TrackSelectionArray under the R8-shortened name d, as the copies name it
 * (the served ExoPlayer has it only as TrackSelectionArray): the selection per renderer, b, where
 * an entry is null when that renderer has none.
 */
public final class d {
    public final c[] b;

    public d(c... selections) {
        this.b = selections;
    }
}

package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's TrackSelection under the R8-shortened name c, as the copies name it
 * (the served ExoPlayer has it only as TrackSelection): the tracks selected from one group.
 */
public interface c {
}

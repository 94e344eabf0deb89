package app.common;

/** ExoPlayer's mp4.Track as ChunkIndex refers to it: the track whose chunks an index describes. */
public class Track {
}

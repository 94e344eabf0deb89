package app.common;

import com.google.android.exoplayer2.DefaultLoadControl;

/** ExoPlayer's DefaultLoadControl with its default buffer durations. */
public final class LoadControlImpl extends DefaultLoadControl {
}

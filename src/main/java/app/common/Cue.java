/*
 * An immutable value: every field is final and is stored by the constructor without checks.
 */
package app.common;

import android.text.Layout;

/**
 * One piece of subtitle text and where it goes on the screen (ExoPlayer's Cue, of the version the
 * copies were made from). Float.MIN_VALUE and Integer.MIN_VALUE mark an unset dimension or type.
 */
public class Cue {
    /**
     * Being a CharSequence, text can carry styling spans.
     */
    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    /**
     * line is read according to lineType and anchored by lineAnchor; position, positionAnchor and
     * size are the matching values along the line.
     */
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final float size;

    public Cue(CharSequence text, Layout.Alignment textAlignment, float line, int lineType, int lineAnchor,
               float position, int positionAnchor, float size) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.size = size;
    }
}

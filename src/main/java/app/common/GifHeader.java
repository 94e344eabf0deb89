/*
 * Mutable result of a parse: every field but kind and frames can be reassigned, status starts at 0
 * and loopCount at -1, so a GIF without a loop count reads as none.
 */
package app.common;

import java.util.ArrayList;
import java.util.List;

/**
 * What GifHeaderParser reads from a GIF's header and blocks: the status (0 ok, 1 format error,
 * 2 no data), the logical screen, the global colour table, the frames and the loop count (-1 when
 * the GIF has none). The copies create it with kind 1.
 */
public final class GifHeader {
    public final int kind;
    public int status;
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int backgroundIndex;
    public int[] globalColorTable;
    public int backgroundColor;
    public int frameCount;
    public GifFrame currentFrame;
    /**
     * Final, so the list itself is only added to, never replaced.
     */
    public final List<GifFrame> frames = new ArrayList<>();
    public int loopCount = -1;

    public GifHeader(int kind) {
        this.kind = kind;
    }
}

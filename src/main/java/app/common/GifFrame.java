/*
 * Mutable record filled field by field; it holds no pixels, only dataStart, the position a decoder
 * goes to for this frame's image data.
 */
package app.common;

/**
 * One image of a GIF as its header describes it: position and size, colour table, where its pixel
 * data starts, and how it is shown (disposal, transparency, delay in milliseconds).
 */
public final class GifFrame {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean interlaced;
    public int[] localColorTable;
    public int dataStart;
    public int disposalMethod;
    public boolean hasTransparency;
    public int delay;
    public int transparentIndex;
}

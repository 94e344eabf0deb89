package app.common;

/** Where a Renderable draws itself. */
public interface RenderTarget {
}

/*
 * Supplies its text and binds itself onto a given render target.
 */
package app.common;

public interface Renderable {

  String getText();

  void bind(RenderTarget target);
}

/*
 * Deprecated callback pair telling a listener that a view was hidden or shown.
 */
package app.common;

@Deprecated
public interface ViewCallbacks {
  public void onHide();

  public void onShow();
}
